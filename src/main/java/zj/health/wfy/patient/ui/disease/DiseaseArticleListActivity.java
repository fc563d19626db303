/*
 * Shows the articles linked to one disease, whose id and title arrive as intent extras. onCreate
 * sends a request with that id through requestList, and each response reaches onListLoaded.
 * onListLoaded appends the parsed articles to newsItems. Then, on the UI thread, it updates the
 * footer, attaches or refreshes the adapter and sets the click handler that opens an article's
 * detail screen. An empty article array ends in a short message instead of a list.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.ArticleImageListAdapter;
import zj.health.wfy.patient.date.NewsItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.article.ArticleDetailActivity;
import zj.health.wfy.patient.util.Util;

public class DiseaseArticleListActivity extends AbsCommonActivity{
	
	ListView listView;
	View footerView;
	List unusedArticles = new ArrayList();
	/**
	 * Set back to 0 when the footer is tapped, before loadMore is called.
	 */
	int pageIndex = 0;
	/**
	 * Counts adapter creations. Only its zero value is tested, so the adapter is built once.
	 */
	int adapterSetCount = 0;
	ArticleImageListAdapter adapter;
	int totalPages = 0;
	/**
	 * Grows with every response and backs both the adapter and the click handler, so list
	 * positions index it directly.
	 */
	List newsItems = new ArrayList();

	@Override
	public final void onTextViewReady(TextView view) {
		String name = getIntent().getStringExtra("name");
        view.setText(name);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);
		int id = 0;
		try {
			// A missing id extra falls back to 0, which is still sent in the request.
			id = getIntent().getIntExtra("id", 0);
			JSONObject object = new JSONObject();
			object.put("id", id);
			requestList("api.article.find_article_list_by_disease", object);
		} catch (Exception e) {
		}
		// Any exception while building the request is swallowed, so initViews still runs.
		initViews();
	}

	

	@Override
	public void onBackPressed() {
		// Back simply finishes this activity.
		finish();
	}



	@Override
	public final void onListLoaded(JSONObject result, int totalPages,final boolean hasMore) {

		try {
			JSONArray jsonArray = result.optJSONArray("articleList");
			// An empty array becomes an IllegalArgumentException, so the catch below can tell it
			// apart and show the no-articles message. A missing array gives null, fails on length,
			// and only prints its stack trace.
			if(jsonArray.length() == 0){
				throw new IllegalArgumentException();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object =  (JSONObject) jsonArray.get(i);
				NewsItem newsItem = new NewsItem(object);
				newsItems.add(newsItem);
			}
			
			// Items are parsed on the calling thread, but every view change is posted to the UI
			// thread.
			runOnUiThread(new Runnable() {
				public void run() {
					listView = (ListView) findViewById(android.R.id.list);
					// The earlier footer is removed first, so each response leaves at most one
					// footer on the list.
					if(footerView != null){
						listView.removeFooterView(footerView);
						footerView = null;
					}
					// The footer is added only when hasMore is false. Tapping it resets pageIndex
					// and calls loadMore.
					if(!hasMore){
						footerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.load_more_footer, listView,false);
						footerView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								pageIndex = 0;
								loadMore();
							}
						});
						listView.addFooterView(footerView);
					}else{
						footerView = null;
					}
					View footerView =  DiseaseArticleListActivity.this.footerView;
					// The adapter is built and attached on the first response; later responses
					// notify it.
					if( adapterSetCount == 0){
						adapter = new ArticleImageListAdapter(DiseaseArticleListActivity.this, newsItems, listView);
						listView.setAdapter(adapter);
						adapterSetCount++;
					}else{
						adapter.notifyDataSetChanged();
					}
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// position maps straight onto newsItems. The article's title, photo,
							// content and date are passed as extras.
							NewsItem item = (NewsItem) newsItems.get(position);
							Intent intent = new Intent(DiseaseArticleListActivity.this,ArticleDetailActivity.class);
							intent.putExtra("title", item.name);
							intent.putExtra("photo", item.bigPhoto);
							intent.putExtra("content", item.content);
							intent.putExtra("date", item.date);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Only the empty-list case shows a message; other failures are only printed.
			if(e instanceof IllegalArgumentException){
				runOnUiThread(new Runnable() {
					public void run() {
						StringBuffer sb = new StringBuffer();
						sb.append("暂无相关文献");
						Util.showMessage(DiseaseArticleListActivity.this, sb.toString(), true);
					}
				});
			}
		}

	
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	
}
