/*
 * Runs server requests on a new thread and brings each reply back to the UI thread for routing.
 * Single requests end in onResponse() with their request code. Paged lists start with
 * requestList(), continue with loadMore() and end in onListLoaded(). Failures of either kind go to
 * handleRequestMessage(). The list fields track the current page and block loadMore() while a page
 * is in flight or after the last one.
 */
package zj.health.wfy.patient.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.AppContext;
import zj.health.wfy.patient.R;
import zj.health.wfy.patient.net.RequestMaker;
import zj.health.wfy.patient.util.Util;

/**
 * 请求服务器的界面基类：请求在工作线程执行，结果回到UI线程
 */
public abstract class AbsRequestActivity extends Activity {
	/**
	 * Static, so it is shared by every activity; set on show and cleared on hide.
	 */
	public static boolean isLoading;// 进度框是否显示
	protected Handler handler = new Handler(Looper.getMainLooper());// UI线程的Handler
	private ProgressDialog progressDialog;
	// 分页请求
	private int listPort;
	private String listApi;
	private JSONObject listParams;
	private int page;
	private boolean lastPage = true;
	private boolean listLoading;

	public void sendRequest(String api, JSONObject params) {
		request(0, api, params, 0, true, 0);
	}

	public void sendRequest(String api, JSONObject params, int requestCode) {
		request(0, api, params, requestCode, true, 0);
	}

	public void sendRequest(String api, JSONObject params, boolean showDialog) {
		request(0, api, params, 0, showDialog, 0);
	}

	public void sendRequest(int port, String api, JSONObject params) {
		// The port doubles as the request code passed to onResponse().
		request(port, api, params, port, true, 0);
	}

	/**
	 * 请求分页列表的第一页
	 */
	public void requestList(String api, JSONObject params) {
		requestList(0, api, params);
	}

	public void requestList(int port, String api, JSONObject params) {
		listPort = port;
		listApi = api;
		listParams = params;
		page = 1;
		lastPage = false;
		listLoading = true;
		// The first page is fetched without the progress dialog.
		request(port, api, params, 0, false, 1);
	}

	/**
	 * 请求下一页，已是最后一页或正在请求时不做任何事
	 */
	public void loadMore() {
		synchronized (this) {
			// No list started yet, the last page already loaded, or a page still in flight each
			// make this a no-op; the flag is set under the lock, so two callers cannot both pass.
			if (listApi == null || lastPage || listLoading) {
				return;
			}
			listLoading = true;
		}
		request(listPort, listApi, listParams, 0, false, page + 1);
	}

	public void onResponse(JSONObject response, int requestCode) {
	}

	public void onListLoaded(JSONObject response, int page, boolean lastPage) {
	}

	/**
	 * 请求出错：what为-1时服务器无响应，9999时为服务器消息；msg.obj为提示文字
	 */
	public void handleRequestMessage(int what, Message msg) {
		Util.showMessage(this, (String) msg.obj, false);
	}

	public void showLoading() {
		// Posted to the UI thread, so it can be called from any thread; the dialog is created once
		// and reused.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A dialog is not shown on a finishing activity.
				if (isFinishing()) {
					return;
				}
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(AbsRequestActivity.this);
					progressDialog.setMessage("加载中...");
				}
				progressDialog.show();
				isLoading = true;
			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				isLoading = false;
			}
		});
	}

	/**
	 * 共用的升级提示：有新版本时提示下载，用户主动检查且无新版本时提示已是最新版本
	 */
	public void showUpdateDialog(final Activity activity, boolean userAsked) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (Util.updateType != 0) {
			builder.setTitle("升级提示").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("发现新版本" + Util.latestVersion + "，现在升级吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Util.downloadUrl)));
						}
					}).setNegativeButton("取消", null).create().show();
		} else if (userAsked) {
			builder.setTitle("升级提示").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("已是最新版本").setPositiveButton("确定", null).create().show();
		}
	}

	/**
	 * 无网络时的提示框（编号1001）
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 1001) {
			return super.onCreateDialog(id);
		}
		return new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.alert_dialog_title)
				.setMessage(R.string.network_unavailable).setPositiveButton(R.string.yes, null).create();
	}

	/**
	 * @param listPage 0为单个请求，否则为分页请求的页码
	 */
	private void request(final int port, final String api, JSONObject params, final int requestCode,
			boolean showDialog, final int listPage) {
		final JSONObject data;
		try {
			// Copies params through a string round trip, so adding page and pageSize never changes
			// the caller's object.
			data = params == null ? new JSONObject() : new JSONObject(params.toString());
			if (listPage > 0) {
				data.put("page", listPage);
				if (!data.has("pageSize")) {
					// A caller's own pageSize is kept; only a missing one defaults to 20.
					data.put("pageSize", 20);
				}
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		if (showDialog) {
			showLoading();
		}
		new Thread() {
			@Override
			public void run() {
				// The session id is read on the worker thread when the request runs.
				final JSONObject response = RequestMaker.getInstance(getApplicationContext())
						.requestWithSession(api, data, AppContext.getInstance().getSessionId(), port);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						deliver(response, requestCode, listPage);
					}
				});
			}
		}.start();
	}

	private void deliver(JSONObject response, int requestCode, int listPage) {
		if (listPage > 0) {
			// Cleared before the finishing check, so the flag never stays set once a reply
			// arrives.
			listLoading = false;
		}
		// Called for every reply, including list pages that showed no dialog; it only dismisses a
		// dialog that is showing.
		hideLoading();
		if (isFinishing()) {
			return;
		}
		// No response at all is reported as code -1 with a fixed error text.
		if (response == null) {
			handleRequestMessage(-1, Message.obtain(null, -1, "服务器错误"));
		} else if (response.optInt("return_code") != 0) {
			handleRequestMessage(9999, Message.obtain(null, 9999, response.optString("return_msg")));
		} else if (listPage == 0) {
			onResponse(response, requestCode);
		} else {
			// The page count is looked up in return_params when present, else in the whole
			// response; the full response still goes to onListLoaded().
			JSONObject result = response.has("return_params") ? response.optJSONObject("return_params") : response;
			page = listPage;
			// With page_count 3, pages 1 and 2 are not last and page 3 is; a missing count makes
			// page 1 the last.
			lastPage = listPage >= result.optInt("page_count", 1);
			onListLoaded(response, listPage, lastPage);
		}
	}
}
