/*
 * Shows a paged list of articles for one class id taken from the launching intent, titled with the
 * intent's "name" extra. onCreate sends the first request through the base list activity, and each
 * response arrives in onListLoaded. That method appends the parsed NewsItem objects to newsItems,
 * records whether more pages remain, and on the UI thread binds the list and a click handler.
 * Tapping a row opens ArticleDetailActivity with that item's fields. loadNextPage runs the base
 * step and then loadMore, so later pages land in the same newsItems.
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

public class ArticleListActivity extends AbsListActivity {
	List pendingItems = new ArrayList();
	int loadedCount = 0;
	ListView listView;
	int errorCount = 0;
	int page;
	ProgressBar progressBar;

	@Override
	public final void onTextViewReady(TextView title) {

		// The same "name" extra is later forwarded to the detail screen as its "type".
		title.setText(getIntent().getStringExtra("name"));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news_main);

		initViews();
		progressBar = (ProgressBar) findViewById(R.id.loading_pb);
		try {
			// A missing "id" extra defaults to 0, which is still sent as classId.
			int id = getIntent().getIntExtra("id", 0);

			JSONObject json = new JSONObject();
			json.put("classId", id);

			requestList("api.article.find_article_list_android2.0", json);
			showLoading();
		} catch (Exception e) {
		}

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
			// If the response has no "articleList", optJSONArray returns null and the length call
			// throws. The catch below then logs it, with nothing added or rebound.
			JSONArray list = json.optJSONArray("articleList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = (JSONObject) list.get(i);
				final NewsItem newsItem = new NewsItem(item);
				newsItems.add(newsItem);
			}

		
			this.setHasMore(!lastPage);

			// Later pages only signal uiHandler with what 1, because page 1 is set up inside the
			// runnable below.
			if (page > 1) {
				Message msg = new Message();
				msg.what = 1;
				uiHandler.sendMessage(msg);
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					listView = (ListView) findViewById(android.R.id.list);

					// This reads the page field rather than the parameter because the runnable
					// runs later on the UI thread; init and notifyContentReady run only for the
					// first page.
					if (ArticleListActivity.this.page == 1) {
						init(ArticleListActivity.this, newsItems, listView);
						notifyContentReady();
					}

					setItems(newsItems);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View view,
								int i, long id) {
							// The position equal to the item count has no backing article (for
							// example position 10 when ten are loaded), so it is skipped to keep
							// get in range.
							if (i != newsItems.size()) {
								NewsItem item = (NewsItem) newsItems.get(i);
									Intent it = new Intent(
										ArticleListActivity.this,
										ArticleDetailActivity.class);
									it.putExtra("id", item.itemId);
									it.putExtra("type",
											getIntent().getStringExtra("name"));
									it.putExtra("title", item.name);
									it.putExtra("photo", item.bigPhoto);
									it.putExtra("content",
											Util.formatContent(item.content));
									it.putExtra("date", item.date);
									// The news lists send flag 1 or 2 instead; this screen sends 3
									// with detail_type "article".
									it.putExtra("flag", 3);
									it.putExtra("detail_type", "article");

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

	List newsItems = new ArrayList();

	@Override
	protected final BaseAdapter createAdapter() {

		// listView stays null until the first onListLoaded runnable has looked it up.
		return new ArticleImageListAdapter(this, newsItems, listView);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
