/*
 * Shows one article passed in through intent extras: its title, its date and its HTML content in a
 * WebView. If a photo URL is given, a picture is downloaded on a background thread. When the flag
 * extra is 2, it also requests api.article.find_weekly_list for the id extra, and onResponse turns
 * the returned list into NewsItem rows; tapping a row opens another ArticleDetailActivity for that
 * item with flag 4. An underlined link opens a dialog offering an app download in the browser.
 */
package zj.health.wfy.patient.ui.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.ArticleImageListAdapter;
import zj.health.wfy.patient.date.NewsItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class ArticleDetailActivity extends AbsCommonActivity {

	// 新闻标题
	private String title;
	// 新闻照片
	String photo;
	// 新闻内容
	private String content;
	// 新闻日期
	private String date;
	// 来源标识 flag=2 时加载周刊列表，从列表打开时为4
	private int flag;
	// 获取单条目数据的Id
	private int id;
	private TextView titleView;
	ImageView imageView;

	Bitmap bitmap = null;
	// 下载标识
	private TextView downloadView;

	private WebView webView;

	/**
	 * Items from each weekly list response are appended here and never cleared; the click handler
	 * indexes this list by row position.
	 */
	List<NewsItem> weeklyItems = new ArrayList<NewsItem>();
	ListView listView;

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText(getIntent().getStringExtra("title"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail);
		setCrashHandler();
		/**
		 * 获取Intent 数据对象 -----获取 新闻展示数据信息
		 */
		Intent intent = this.getIntent();
		title = intent.getStringExtra("title");
		photo = intent.getStringExtra("photo");
		content = intent.getStringExtra("content");
		date = intent.getStringExtra("date");
		flag = intent.getIntExtra("flag", 0);
		id = intent.getIntExtra("id", 0);

		// 初始化控件
		titleView = (TextView) findViewById(R.id.article_detail_title_tview);
		titleView.setText(title);

		// 下载标识
		downloadView = (TextView) findViewById(R.id.article_detail_down_tview);
		// 使TextView文本中的链接可点击
		downloadView.setMovementMethod(LinkMovementMethod.getInstance());
		// The text is underlined through HTML so it looks like a link, and the click itself is
		// handled by the listener below.
		downloadView.setText(Html.fromHtml("<u>掌握健康</u>"));
		downloadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog cannot be dismissed with back or an outside tap, so it closes only
				// through its two buttons. The confirm button opens the download address with
				// ACTION_VIEW.
				new AlertDialog.Builder(ArticleDetailActivity.this)
						// 设置对话框是否可由取消
						.setCancelable(false)
						// 对话框标题
						.setTitle("软件下载提示")
						// 对话框标题旁的图片
						.setIcon(android.R.drawable.ic_dialog_info)
						// 对话框提示内容
						.setMessage("下载掌握健康，查看更多功能")
						// 对话框确定按钮
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									// 对话框 点击确定对应事件
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 打开下载地址
										Uri uri = Uri
												.parse("http://download.example/app.apk");
										Intent it = new Intent(
												Intent.ACTION_VIEW, uri);
										startActivity(it);
									}
								}).setNegativeButton("取消",// 对话框取消按钮
								new DialogInterface.OnClickListener() {
									// 对话框 点击取消相应事件
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create()// 创建一个普通对话框
						.show();// 显示对话框

			}
		});

		// 显示资讯内容
		webView = (WebView) findViewById(R.id.fullcheck_item_tview);
		webView.setBackgroundColor(getResources().getColor(R.color.article_bg));
		// The content extra is shown as UTF-8 HTML with no base URL.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		// 显示资讯发布时间
		TextView time = (TextView) findViewById(R.id.article_detail_date_tview);
		time.setText(date);
		// The photo is fetched off the UI thread because loadBitmap does network I/O. The decoded
		// bitmap is posted through handler with a one-second delay, and a null result leaves the
		// image view unchanged.
		if (photo != null) {
			new Thread() {
				@Override
				public void run() {
					try {
						final Bitmap bitmap = loadBitmap(photo);
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if (bitmap != null) {
									ImageView photoImageView = (ImageView) findViewById(R.id.article_detail_img_iview);
									photoImageView.setImageBitmap(bitmap);
								}
							}
						}, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				};
			}.start();
		}
		initViews();
		// Only flag 2 asks for the weekly list. Rows opened from that list carry flag 4, so a
		// nested detail screen does not request it again.
		if (flag == 2) {
			JSONObject params = new JSONObject();
			try {
				params.put("id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendRequest("api.article.find_weekly_list", params);
		}
	}

	/**
	 * Opens an HTTP connection to the URL, decodes the stream with BitmapFactory and returns the
	 * bitmap. It returns null when the URL is malformed, the connection fails or the data cannot
	 * be decoded. It blocks on the network, so it must run off the UI thread.
	 */
	public static Bitmap loadBitmap(String imageUrl) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			URL url = new URL(imageUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.connect();
			is = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public final void onResponse(JSONObject response, int flag) {

		JSONArray list;
		try {

			// optJSONArray gives null when the response has no list array; the length call then
			// throws, the catch prints it, and no list is shown.
			list = response.optJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				// Each element must be a JSONObject. Any other element ends the loop with an
				// exception caught below, and the items added before it stay in weeklyItems
				// without being shown.
				JSONObject jo = (JSONObject) list.get(i);
				NewsItem item = new NewsItem(jo);
				weeklyItems.add(item);
			}
			// Views are changed through runOnUiThread, which runs the work at once on the UI
			// thread or queues it there from any other thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					listView = (ListView) findViewById(android.R.id.list);
					listView.setVisibility(View.VISIBLE);
					imageView = (ImageView) findViewById(R.id.articleimg);
					listView.setVisibility(View.VISIBLE);
					ArticleImageListAdapter adapter;
					adapter = new ArticleImageListAdapter(
							ArticleDetailActivity.this, weeklyItems, listView);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The position indexes weeklyItems directly, which works while the list
							// has no header rows.
							NewsItem curItem = weeklyItems.get(position);
							final Intent intent = new Intent(
									ArticleDetailActivity.this,
									ArticleDetailActivity.class);
							intent.putExtra("id", curItem.itemId);
							intent.putExtra("title", curItem.name);
							intent.putExtra("photo", curItem.bigPhoto);
							// The item's content goes through Util.formatContent before it becomes
							// the content extra that the new screen loads into its WebView.
							intent.putExtra("content",
									Util.formatContent(curItem.content));
							intent.putExtra("date", curItem.date);
							intent.putExtra("flag", 4);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
