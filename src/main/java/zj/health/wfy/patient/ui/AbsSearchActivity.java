/*
 * Adds a search button that trims the text in android.R.id.edit and calls onSearch only when
 * something is left; onSearch does nothing until a subclass overrides it.
 */
package zj.health.wfy.patient.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import zj.health.wfy.patient.R;

// 带搜索框的界面基类
public abstract class AbsSearchActivity extends AbsCommonActivity
{
	private Button searchButton;
	EditText searchInput;

	@Override
	protected void initViews() {
		super.initViews();
		initSearchView();
	}

	public final void initSearchView() {

		searchButton = (Button) findViewById(R.id.search);
		searchInput = (EditText) findViewById(android.R.id.edit);
		//点击搜索按钮
		searchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Input of only spaces trims to empty and is dropped.
				String word = searchInput.getText().toString().trim();
				if (word.length() != 0)
					onSearch(word);
			}
		});

	}


/**
 * 执行搜索
 */
	
	public void onSearch(String keyword) {

		
	}
	
	
}
