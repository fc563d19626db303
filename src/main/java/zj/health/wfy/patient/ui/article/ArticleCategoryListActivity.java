/*
 * Lists the health news categories: eight fixed rows, each a map with a name, a category id and an
 * icon resource, shown with CommonImageListAdapter. Tapping the first row opens
 * WeeklyNewsListActivity, and any other row opens ArticleListActivity, each given the row's id and
 * name as extras. The back key always starts FrontPageActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package zj.health.wfy.patient.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.CommonImageListAdapter;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class ArticleCategoryListActivity extends AbsCommonActivity {
	
	/**
	 * Row data built in onCreate. The click handler passes each row's id and name on, so these
	 * values are what the next screen receives.
	 */
	List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
	
	@Override
	public final void onTextViewReady ( TextView textView )
	{
		// Fills the supplied title view with the fixed heading 健康资讯.
		textView.setText("健康资讯");
	}
	@Override
	public boolean onKeyDown ( int keyCode, KeyEvent event )
	{
		// Back starts FrontPageActivity, and false is returned for every key, so nothing is
		// reported as consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent(this, FrontPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		return false ;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// The health_list layout is reused here, so the list is found by android.R.id.list.
		setContentView(R.layout.health_list);
		Map<String, Object> special = new HashMap<String, Object>();
		special.put("name", "健康专题");
		special.put("id", 2);
		special.put("iconResId", R.drawable.article_category_special_icon);
		categories.add(special);
		        
		
		Map<String, Object> news = new HashMap<String, Object>();
		news.put("name", "疾病防治");
		news.put("id", 97);
		news.put("iconResId", R.drawable.article_category_disease_icon);
		categories.add(news);
		
		Map<String, Object> category = new HashMap<String, Object>();
		category.put("name", "热点新闻");
		category.put("id", 83);
		category.put("iconResId", R.drawable.icon_hot_news);
		categories.add(category);
		
		Map<String, Object> food = new HashMap<String, Object>();
		food.put("name", "饮食保健");
		food.put("id", 84);
		food.put("iconResId", R.drawable.article_category_food_icon);
		categories.add(food);
		
		Map<String, Object> bodyBeauty = new HashMap<String, Object>();
		bodyBeauty.put("name", "健身美容");
		bodyBeauty.put("id", 89);
		bodyBeauty.put("iconResId", R.drawable.article_category_body_icon);
		categories.add(bodyBeauty);
		
		Map<String, Object> womenHealth = new HashMap<String, Object>();
		womenHealth.put("name", "妇婴保健");
		womenHealth.put("id", 96);
		womenHealth.put("iconResId", R.drawable.article_category_women_icon);
		categories.add(womenHealth);
		
		Map<String, Object> traditionalMedicine = new HashMap<String, Object>();
		traditionalMedicine.put("name", "中医中药");
		traditionalMedicine.put("id", 85);
		traditionalMedicine.put("iconResId", R.drawable.article_category_medical_icon);
		categories.add(traditionalMedicine);
		
		Map<String, Object> mental = new HashMap<String, Object>();
		mental.put("name", "心理健康");
		mental.put("id", 87);
		mental.put("iconResId", R.drawable.icon_mental);
		categories.add(mental);
		initViews();
		final CommonImageListAdapter dataAdapter = new CommonImageListAdapter(this, categories);
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(dataAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView l=(ListView)parent;
				// The cast needs the adapter to hand back the HashMap rows built above. The id was
				// stored as an int and comes back boxed as an Integer for the cast below.
				HashMap<String, Object> d=(HashMap<String, Object>) l.getItemAtPosition(position);
                // Only position 0 (健康专题, id 2) goes to the weekly list. For example, position 2
                // (热点新闻) opens ArticleListActivity with id 83 and that name.
                if(position==0){
                int categoryId = (Integer) d.get("id");
				String categoryName = (String) d.get("name");
				Intent intent = new Intent(ArticleCategoryListActivity.this, WeeklyNewsListActivity.class);
				intent.putExtra("id", categoryId);
				intent.putExtra("name", categoryName);
				startActivity(intent);
            }else{
            	int categoryId = (Integer) d.get("id");
            	String categoryName = (String) d.get("name");
            	Intent intent = new Intent(ArticleCategoryListActivity.this, ArticleListActivity.class);
            	intent.putExtra("id", categoryId);
            	intent.putExtra("name", categoryName);
            	startActivity(intent);
			}
			
		}
		});
	}
	
}
