/*
 * Lists weekly or daily news of one type taken from the launching intent, page by page. onCreate
 * posts the request with that id as "type", then initViews runs. Each response reaches
 * onListLoaded, which appends NewsItem objects to newsItems and sets whether more pages remain. On
 * the UI thread it then wires the list and its click handler. A tap opens ArticleDetailActivity
 * with the item's id, title, photo, formatted content and date. loadNextPage chains the base step
 * with loadMore.
 */
package zj.health.wfy.patient.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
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

public class CommonNewsListActivity extends AbsListActivity {
	List pendingItems = new ArrayList();
	List newsItems = new ArrayList();
	int loadedCount = 0;
	ListView listView;
	int errorCount = 0;
	int page;

	@Override
	public final void onTextViewReady(TextView title) {

		title.setText(getIntent().getStringExtra("name"));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news_main);

		try {
			// A missing "id" extra defaults to 0, which is still sent as the type.
			int id = getIntent().getIntExtra("id", 0);

			JSONObject json = new JSONObject();
			json.put("type", id);

			// Any exception thrown while building or sending the request is swallowed here, and
			// initViews below still runs.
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

	@Override
	public final void onListLoaded(JSONObject json, int page, boolean lastPage) {
		hideLoading();
		this.page = page;

		try {
			// This reads "list" rather than "articleList". A response without that key makes list
			// null, and the loop throws into the catch below.
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = (JSONObject) list.get(i);
				final NewsItem newsItem = new NewsItem(
						item);
				newsItems.add(newsItem);
			}

			// A lastPage of true turns off further loading through the base class.
			setHasMore(!lastPage);

			if (page > 1) {
				Message msg = new Message();
				msg.what = 1;
				uiHandler.sendMessage(msg);
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					listView = (ListView) findViewById(android.R.id.list);

					// init and notifyContentReady run only for page 1; later pages just pass the
					// grown newsItems to setItems.
					if (CommonNewsListActivity.this.page == 1) {
						init(CommonNewsListActivity.this, newsItems, listView);
						notifyContentReady();
					}

					setItems(newsItems);

					// The listener is replaced on every load, and each instance reads the shared
					// newsItems, so items from every loaded page stay tappable.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View view,
								int i, long id) {
							// A position equal to newsItems.size(), for example 5 with five items,
							// has no item behind it and is ignored.
							if (i != newsItems.size()) {
								NewsItem item = (NewsItem) newsItems.get(i);

								Intent it = new Intent(
										CommonNewsListActivity.this,
										ArticleDetailActivity.class);
								it.putExtra("id", item.itemId);
								it.putExtra("type",
										getIntent().getStringExtra("name"));
								it.putExtra("title", item.name);
								it.putExtra("photo", item.bigPhoto);
								it.putExtra("content", Util.formatContent(item.content));
								it.putExtra("date", item.date);
								// Unlike the other two lists, this screen sends no detail_type
								// extra.
								it.putExtra("flag", 1);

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

	@Override
	protected final BaseAdapter createAdapter() {

		// listView is null until the first onListLoaded runnable has looked it up.
		return new ArticleImageListAdapter(this, newsItems, listView);

	}
}
