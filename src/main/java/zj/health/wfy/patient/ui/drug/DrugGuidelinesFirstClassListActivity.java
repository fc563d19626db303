/*
 * Shows a paged list of type 3 articles requested 15 per page, and opens ArticleDetailActivity
 * with the tapped article's fields. Each page is parsed into NewsItem objects appended to
 * newsItems. On the UI thread the loader is hidden, the list view is looked up, and the adapter is
 * set up only for page one. Back simply finishes the activity.
 */
package zj.health.wfy.patient.ui.drug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.ArticleImageListAdapter;
import zj.health.wfy.patient.date.NewsItem;
import zj.health.wfy.patient.ui.AbsListActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.article.ArticleDetailActivity;

public class DrugGuidelinesFirstClassListActivity extends AbsListActivity {

	int pageIndex;
	List<NewsItem> cachedItems = new ArrayList<NewsItem>();
	/**
	 * Looked up inside the UI runnable of onListLoaded, so it is null until the first page
	 * arrives. createAdapter passes the field as it stands when it is called.
	 */
	ListView listView;
	List<NewsItem> newsItems = new ArrayList<NewsItem>();
	ProgressBar progressBar;

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("用药须知");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guidlines_list);

		progressBar = (ProgressBar) findViewById(R.id.loader);

		// A failure while building the request body is ignored silently, and initViews still runs.
		try {
			JSONObject json = new JSONObject();
			int pageSize = 15;
			// 每页的条数
			json.put("pageSize", pageSize);
			// 类别 3是用药须知
			int type = 3;
			json.put("type", type);
			requestList("api.news.find_article_weekly_daily_news_list", json);
		} catch (Exception ex) {
		}
		initViews();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public final void onListLoaded(JSONObject json, int page, boolean lastPage) {
		pageIndex = page;

		try {
			// 取得新闻列表
			JSONArray newsArray = json.optJSONArray("list");

			// A missing "list" makes newsArray null. The exception that follows ends in the catch
			// below with newsItems unchanged.
			for (int i = 0; i < newsArray.length(); i++) {
				JSONObject json1 = (JSONObject) newsArray.get(i);
				NewsItem item = new NewsItem(json1);
				newsItems.add(item);
			}

			setHasMore(lastPage ? false : true);

			if (pageIndex > 1) {
				Message msg = new Message();
				msg.what = 1;
				uiHandler.sendMessage(msg);
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The loader is hidden after every page load, not only the first.
					progressBar.setVisibility(View.GONE);
					listView = (ListView) findViewById(android.R.id.list);

					// Only page one creates the adapter via init. Later pages reuse it and just
					// pass the grown newsItems list to setItems.
					if (pageIndex == 1) {
						init(DrugGuidelinesFirstClassListActivity.this, newsItems, listView);
						notifyContentReady();
					}

					setItems(newsItems);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View v, final int position, long id) {
							NewsItem item = newsItems.get(position);
							Intent intent = new Intent(DrugGuidelinesFirstClassListActivity.this, ArticleDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("title", item.name);
							intent.putExtra("photo", item.bigPhoto);
							intent.putExtra("content", item.content);
							intent.putExtra("date", item.date);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected final void loadNextPage() {
		super.loadNextPage();

		loadMore();
	}

	@Override
	protected final BaseAdapter createAdapter() {
		// The adapter gets the same newsItems list that onListLoaded appends to.
		return new ArticleImageListAdapter(this, newsItems, listView);
	}
}
