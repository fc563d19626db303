/*
 * Base screen that wires a home button and an account button, and after every setContentView call
 * hands the R.id.content view to the onTextViewReady hook on the UI thread. initViews must run
 * after the layout is set, since it finds both buttons with findViewById. setCrashHandler sends
 * any uncaught exception to ActivityManager, which finishes the registered activities and ends the
 * process.
 */
package zj.health.wfy.patient.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import java.lang.Thread.UncaughtExceptionHandler;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;

/**
 * 带主页和帐号按钮的界面基类
 */
public abstract class AbsCommonActivity extends AbsRequestActivity {
	Context context;
	protected Button homeButton;// 主页
	protected Button accountButton;// 帐号

	protected void initViews() {
		homeButton = (Button) findViewById(R.id.mainpage);
		accountButton = (Button) findViewById(R.id.account);
		context = this;// 获取当前上下文

		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, FrontPageActivity.class));
			}
		});

		accountButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login flag is a static on InformationActivity, so the target screen is
				// chosen at click time, not when the listener is set.
				if (InformationActivity.isLoggedIn) {
					startActivity(new Intent(context, InformationActivity.class));
				} else {
					startActivity(new Intent(context, UserLoginActivity.class));
				}

			}
		});
	}

	/**
	 * 当前TextView控件已经准备好,可以放心进行操作
	 * 
	 * @param contentView
	 */
	public void onTextViewReady(TextView contentView) {

	}

	/**
	 * 「设置」按钮的单击事件
	 * 
	 * @param view
	 */
	public void onSettingsClick(View view) {

	}

	/**
	 * 捕获未知异常，容错
	 */
	final public void setCrashHandler() {
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				// 关闭所有界面并退出程序
				System.out.println(throwable.getLocalizedMessage());
				// finishAll ends with System.exit, so the crashed thread never resumes.
				ActivityManager.getInstance().finishAll();
			};
		});
	}

	/**
	 * 当调用方法完成后ui界面已经内容准备完毕
	 */
	protected void notifyContentReady() {
		// runOnUiThread keeps the hook on the UI thread; findViewById gives null when the layout
		// has no R.id.content view, and that null is passed on to onTextViewReady.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				TextView contentView = (TextView) findViewById(R.id.content);
				onTextViewReady(contentView);// 设置textview属性
			}
		});
	}

	// 重写界面初始化
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		notifyContentReady();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		notifyContentReady();
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		notifyContentReady();
	}
}
