/*
 * Lets a screen pick, crop and upload a profile photo. pickPhotoOn makes an ImageView open the
 * gallery; the picked image is sent to the crop screen, which returns a 150 by 150 bitmap. That
 * bitmap is kept as photoDrawable, saved as a JPEG under external storage, and its path goes
 * through uiHandler to a background thread that posts it with the user id as a multipart request.
 * The JSON reply comes back through uiHandler to onUploadResult, which closes the progress dialog
 * and shows either the new photo or the error text.
 */
package zj.health.wfy.patient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.util.Util;

/**
 * 上传图像
 * 
 */
public abstract class AbsPhotoUploadActivity extends AbsCommonActivity {

	private ImageView imageView;// 显示图像
	private ProgressDialog progressDialog;// 显示上传提示信息
	/**
	 * Static and shared by all instances; uploadPhoto fills it from a missing file or the server's
	 * error field, and onUploadResult shows it when status is not true.
	 */
	private static String errorMessage = "";
	private String userId;
	/**
	 * Set from the cropped bitmap before the upload, but placed on imageView only after the server
	 * reports success.
	 */
	public Drawable photoDrawable = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is a gallery pick, 2 a camera photo at a fixed path, 3 the crop result;
		// resultCode is not read, so cases 1 and 3 rely on a null data Intent when nothing came
		// back.
		switch (requestCode) {
		case 1:
			if (data != null) {
				startCrop(data.getData());
			}
			break;

		case 2:// 直接进行图片裁剪
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/camera_photo.jpg");
			startCrop(Uri.fromFile(temp));
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");// 获取裁剪后的图片
					photoDrawable = new BitmapDrawable(photo);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Compressed at quality 60, and the bytes are written to a file because
					// FileBody uploads from a file.
					photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);// 质量压缩至60%
					byte[] byteArray = stream.toByteArray();
					boolean sdCardExist = Environment.getExternalStorageState()
							.equals(android.os.Environment.MEDIA_MOUNTED);
					// Without mounted external storage sdPath stays empty, so the file name alone
					// is used as the path.
					String sdPath = "";
					if (sdCardExist) {
						sdPath = Environment.getExternalStorageDirectory() + File.separator +
								"temp" + File.separator; // 获取跟目录
					}
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyyMMddHHmmss");// 表示年月日时分秒变量作为文件名称
					// The name is 14 digits of year, month, day, hour, minute and second, so two
					// crops in the same second write to one file.
					String str = sdf.format(new Date());
					String imageName = str + ".jpg";
					File dir = new File(sdPath);
					if (dir.exists() == false) {
						dir.mkdirs();
					}
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(new File(sdPath + imageName));// 建立一个文件流
						fos.write(byteArray);
					} catch (Exception e) {
						e.printStackTrace(); // 打印异常信息
					} finally {
						try {
							if (fos != null) {
								fos.close();
							}
						} catch (IOException e) {

							e.printStackTrace();
						}
					}
					// Case 1 of uiHandler starts the upload thread; the dialog is shown here on
					// the UI thread, so it is up before that message is even handled.
					Message message = Message.obtain();
					message.what=1;
					message.obj=sdPath+imageName;
					uiHandler.sendMessage(message);
					if(progressDialog==null)
						progressDialog=new ProgressDialog(AbsPhotoUploadActivity.this);
					progressDialog.setMessage("正在上传");//进度条的提示信息
					progressDialog.show();

				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 点击图像时从相册选择照片，上传成功后显示在该图像上
	 */
	protected final void pickPhotoOn(ImageView view) {
		imageView = view;
		// The user id is read once, when the picker is attached, not at upload time.
		userId = FrontPageActivity.currentUser.getUserId();
		imageView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
			}
		});
	}

	/**
	 * 裁剪选择后的照片
	 * 
	 * @param photoUri
	 */
	private void startCrop(Uri photoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");// 裁剪
		intent.setDataAndType(photoUri, "image/*");// 数据与类型
		intent.putExtra("crop", "true");// 发送裁剪信号
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Asks for a square crop scaled to 150 by 150; return-data true makes the crop screen
		// return the bitmap in the "data" extra that case 3 reads.
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Built on the thread that creates the activity, so both cases run on the UI thread: case 1
	 * moves the network upload to a new thread, and case 2 brings its result back to update views.
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					final String path = msg.obj.toString();
					new Thread() {
						public void run() {
							uploadPhoto(path);
						}
					}.start();
					break;
				case 2:
					onUploadResult(msg.obj);
					break;

			}
		};
	};

	/**
	 * 上传照片
	 * 
	 * @param path
	 */
	public final void uploadPhoto(String path) {// 上传方法
		File file = new File(path);
		if (!file.exists()) {
			errorMessage = "文件不存在！";
		}
		JSONObject result = null;
		try {
			HttpClient client = new DefaultHttpClient();
			String uploadApi = zj.health.wfy.utils.Util.serverUrl("http://upload.example/api/upload.htm");
			HttpPost post = new HttpPost(uploadApi);// 请求
			MultipartEntity entity = new MultipartEntity();
			FileBody body = new FileBody(file, (file.getName()).substring(
					file.getName().lastIndexOf(".") + 1));// lastIndexOf从后面索引,
			StringBody userIdBody = new StringBody(String.valueOf(userId));
			entity.addPart("file", body);
			entity.addPart("userId", userIdBody);
			post.setEntity(entity);

			// response
			HttpResponse response = client.execute(post);// 请求HTTP

			String string = EntityUtils.toString(response.getEntity());
			result = new JSONObject(string);// 使用json
			// Only a true status deletes the local copy; otherwise the server's error text
			// replaces errorMessage. On any exception result stays null.
			if (result.optBoolean("status")) {
				file.delete(); // 服务器保存成功，删除本地文件
			} else {
				errorMessage = result.optString("error");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent after the try block whether or not it failed, so onUploadResult runs and dismisses
		// the dialog.
		Message message=Message.obtain();
		message.what=2;
		message.obj=result;
		uiHandler.sendMessage(message);

	}

	/**
	 * 处理上传结果
	 */
	protected final void onUploadResult(Object result) {
		progressDialog.dismiss();
		JSONObject values = (JSONObject) result;

		try {
			// values is null when the request or JSON parsing failed, and the null check sends
			// that case to the error message.
			if (values != null && values.getBoolean("status")) {// 上传成功
				imageView.setImageDrawable(photoDrawable);

				Toast.makeText(this, "上传成功", 3000).show();
			} else {
				// 如果失败给出提示
				Util.showMessage(this, errorMessage, false);// 提示用户上次失败
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
