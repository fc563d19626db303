/*
 * Lists weekly news of one type given by the launching intent, with the same request and paging
 * flow as the common news list. onCreate sends the first request and then calls initViews.
 * onListLoaded appends every returned NewsItem to newsItems, updates whether more pages exist, and
 * on the UI thread binds the adapter once and refreshes the items and click handler. A tap opens
 * ArticleDetailActivity with flag 2 and detail_type "news". loadNextPage chains the base step with
 * loadMore so further pages join the same list.
 */
package zj.health.wfy.patient.ui.article;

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
import zj.health.wfy.patient.util.Util;

public class WeeklyNewsListActivity extends AbsListActivity {
	List pendingItems = new ArrayList();
	int loadedCount = 0;
	ListView listView;
	int errorCount = 0;
	int page;
	private ProgressBar progressBar;

	@Override
	public final void onTextViewReady(TextView title) {

		title.setText(getIntent().getStringExtra("name"));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news_main);
		progressBar = (ProgressBar) findViewById(R.id.loading_pb);
		try {
			// A missing "id" extra defaults to 0, which is still sent as the type.
			int id = getIntent().getIntExtra("id", 0);

			JSONObject json = new JSONObject();
			json.put("type", id);

			// This uses the same endpoint and "type" key as CommonNewsListActivity; only the
			// extras sent on a tap differ.
			requestList("api.news.find_article_weekly_daily_news_list", json);
			showLoading();
		} catch (Exception e) {
		}
		initViews();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	int retryCount = 0;

	@Override
	public final void onListLoaded(JSONObject json, int page, boolean lastPage) {
		hideLoading();
		this.page = page;
		try {
			// If the response lacks "list", optJSONArray returns null and the length call throws.
			// The catch below then logs it, leaving newsItems as it was.
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = (JSONObject) list.get(i);
				final NewsItem newsItem = new NewsItem(
						item);
				newsItems.add(newsItem);

			}

			setHasMore(!lastPage);

			// For page 2 onward, uiHandler gets what 1, and the first-page setup inside the
			// runnable is skipped.
			if (page > 1) {
				Message msg = new Message();
				msg.what = 1;
				uiHandler.sendMessage(msg);
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					listView = (ListView) findViewById(android.R.id.list);

					// The page field is read here because this runs later on the UI thread, after
					// this.page was set from the callback argument.
					if (WeeklyNewsListActivity.this.page == 1) {
						init(WeeklyNewsListActivity.this, newsItems, listView);
						notifyContentReady();
					}

					setItems(newsItems);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View view,
								int i, long id) {
							// The position equal to the item count, for example 8 with eight
							// items, maps to no NewsItem and opens nothing.
							if (i != newsItems.size()) {
								NewsItem item = (NewsItem) newsItems.get(i);
								Intent it = new Intent(
										WeeklyNewsListActivity.this,
										ArticleDetailActivity.class);
								it.putExtra("id", item.itemId);
								it.putExtra("type",
										getIntent().getStringExtra("name"));
								it.putExtra("title", item.name);
								it.putExtra("photo", item.bigPhoto);
								it.putExtra("content",
										Util.formatContent(item.content));
								it.putExtra("date", item.date);
								it.putExtra("flag", 2);
								it.putExtra("detail_type", "news");
								startActivity(it);
							}
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void loadNextPage() {
		super.loadNextPage();
		loadMore();

	}

	/**
	 * Although declared after the methods, this is a field initializer, so it is set before
	 * onCreate runs and is never null when onListLoaded or createAdapter reads it.
	 */
	List newsItems = new ArrayList();

	@Override
	protected final BaseAdapter createAdapter() {

		return new ArticleImageListAdapter(this, newsItems, listView);

	}
}
