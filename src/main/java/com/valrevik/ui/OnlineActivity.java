/*
 * Builds the online screen: a ViewPager with three pages, a category list and two lists sharing
 * the hot-list layout, each with empty, progress, refresh and network-settings views.
 * CategoryListTask is started for the first list on creation, and UpdateCountTask for the
 * new-books banner when notification is enabled. The refresh button restarts both and the two
 * BookListTask loads. Tab buttons, the banner and the per-page buttons route through onClick,
 * while page changes, scrolling and item clicks go to listener classes that use this activity's
 * package-private fields. Static lists held by BookListTask and CategoryActivity are cleared in
 * onDestroy and onResume.
 */
package com.valrevik.ui;

import android.common.AppHelper;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.adapter.ViewPagerAdapter;
import com.valrevik.base.widget.TitleView;
import com.valrevik.dialog.AppPreferences;
import com.valrevik.task.BookListTask;
import com.valrevik.task.CategoryListTask;
import com.valrevik.task.UpdateCountTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 联网下载界面
 */
public class OnlineActivity extends BaseAdActivity implements View.OnClickListener {
	/**
	 * Package-private so the listener classes can reach the tab buttons and lists.
	 */
	Button tabButton1, tabButton2, tabButton3;
	ListView bookList1, bookList2, bookList3;
	LinearLayout progressLayout1, progressLayout2, progressLayout3;
	/**
	 * Index of the visible page; it starts at 0, and onResume reads it to decide whether to clear
	 * CategoryActivity's lists.
	 */
	int currentTab = 0;
	/** ViewPager切换控件 */
	private ViewPager pager;
	/** ViewPager的数据适配器 */
	private ViewPagerAdapter pagerAdapter;
	/** List<View>形式的待切换视图集合 */
	private List<View> pages;
	/** 布局生成器 */
	private LayoutInflater inflater;

	private View page1 = null;
	private View page2 = null;
	private View page3 = null;
	View footerView = null;
	View footerView3 = null;
	private RelativeLayout emptyView = null;
	/**
	 * Loading and more flags for the second and third lists; each list starts idle and with more
	 * to fetch.
	 */
	boolean loading1 = false;
	boolean loading2 = false;
	boolean hasMore1 = true;
	boolean hasMore2 = true;
	/**
	 * Paging state for the second and third tabs; the loading and more flags and page numbers are
	 * read and changed by the scroll listeners.
	 */
	int pageNum1 = 2;
	int pageNum2 = 2;

	private AppPreferences prefs;
	private Button settingsButton1;
	private Button settingsButton2;
	private Button settingsButton3;
	private ImageView closeButton;
	private RelativeLayout newBooksLayout;
	private TextView newBooksText;
	/**
	 * Static, so a dismissal outlives this instance; onResume reads it to decide whether the
	 * banner shows.
	 */
	public static boolean newBooksDismissed = false;

	private Button refreshButton1;
	private Button refreshButton2;
	private Button refreshButton3;

	/** 顶部标题 */
	private TitleView titleView;

	private Button switchButton;

	/** 重写OnClickListener接口的方法 */
	@Override
	public void onClick(View v) {
		Intent intent;
		// The tab buttons, both banner views and every page's refresh and settings buttons land
		// here, told apart by view id.
		switch (v.getId()) {
		case R.id.tabButton1:// 点击第一个页卡按钮
			pager.setCurrentItem(0);
			break;
		case R.id.tabButton2:// 点击第二个页卡按钮
			pager.setCurrentItem(1);
			break;
		case R.id.tabButton3:// 点击第三个页卡按钮
			pager.setCurrentItem(2);
			break;
		case R.id.newBooksDismiss:// 点击滚动条上的关闭按钮
			newBooksLayout.setVisibility(View.GONE);
			newBooksDismissed = true;
			// Saves the current update count under "count" and sets the static flag, so later
			// resumes keep the banner hidden.
			prefs.getEditor().putInt("count", UpdateCountTask.updateCount);
			prefs.getEditor().commit();
			break;
		case R.id.newBooksLayout:// 点击滚动条
			prefs.getEditor().putInt("count", UpdateCountTask.updateCount);
			newBooksLayout.setVisibility(View.GONE);
			prefs.getEditor().commit();
			newBooksDismissed = true;
			// Unlike the close icon, tapping the banner itself also jumps to the third page.
			pager.setCurrentItem(2);
			break;
		case R.id.refreshButton: // 点击刷新按钮，重新加载各页卡
			// The three refresh buttons share one id, so any of them reloads every page and the
			// banner, not just the visible one.
			new CategoryListTask(bookList1, this, progressLayout1)
					.execute(new Integer[0]);
			new UpdateCountTask(this, newBooksLayout, newBooksText,
					UpdateCountTask.currentCount).execute(new Integer[0]);
			new BookListTask(bookList2, footerView, this, 0, progressLayout2,
					3).execute(new Integer[0]);
			new BookListTask(bookList3, footerView3, this, 1, progressLayout3, -1)
					.execute(new Integer[0]);
			break;
		case R.id.networkSettings:
			intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			// The phone app's settings screen is asked for first; where the device lacks it, the
			// system opens the same settings.
			intent.setComponent(new ComponentName("com.android.phone",
					"com.android.phone.Settings"));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Clearing the component lets the system resolve the settings action on its own; a
				// failure there is not caught.
				intent.setComponent(null);
				startActivity(intent);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online);
		prefs = new AppPreferences(this);
		File file = Environment.getExternalStorageDirectory();
		// With storage at "/mnt/sdcard" the folder is "/mnt/sdcard/tingshu/DownLoad/"; mkdirs also
		// creates any missing parents.
		File downloadDir = new File(file.getPath() + "/tingshu/DownLoad/");
		boolean success = true;
		if (!downloadDir.exists()) {
			success = downloadDir.mkdirs();
		}
		// success stays true when the folder already exists; a failed mkdirs only shows a warning,
		// and setup continues.
		if (!success) {
			showToast("无法在您的ＳＤ卡上创建文件夹，请检查您的ＳＤ卡．．．");
		}
		pages = new ArrayList<View>();
		// 载入布局生成器
		inflater = getLayoutInflater();
		// 填充第一个页卡内容
		page1 = inflater.inflate(R.layout.activity_category_list, null);
		// 填充第二个页卡内容
		page2 = inflater.inflate(R.layout.activity_hotlist, null);
		// 填充第三个页卡内容
		page3 = inflater.inflate(R.layout.activity_hotlist, null);
		// 整理到List中
		pages.add(page1);
		// The second and third pages inflate the same layout, so their ids repeat; each lookup
		// below is made on its own page view.
		pages.add(page2);
		pages.add(page3);
		// 绑定本地变量
		pagerAdapter = new ViewPagerAdapter(pages);
		pager = (ViewPager) findViewById(R.id.layout_pager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		switchButton = (Button) findViewById(R.id.title_action);
		switchButton.setOnClickListener(new OnlineRefreshClickListener(this));// 点击切换按钮
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setLeftButton("本地书架", new OnlineBackClickListener(this));// 点击返回主页的本地书架按钮
		titleView.setRightButton("下载管理", new OnlineDownloadClickListener(this));// 点击进入下载管理按钮

		tabButton1 = (Button) findViewById(R.id.tabButton1);
		tabButton2 = (Button) findViewById(R.id.tabButton2);
		tabButton3 = (Button) findViewById(R.id.tabButton3);
		// 每个按钮分别绑定事件，统一在onClick中处理
		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		tabButton3.setOnClickListener(this);

		// The second and third lists each get a footer view: a view has one parent.
		footerView = View.inflate(this, R.layout.activity_hotlist_item_more,
				null);
		footerView3 = View.inflate(this, R.layout.activity_hotlist_item_more,
				null);

		// 以下设置所有页卡中的列表,侧重于UI
		emptyView = (RelativeLayout) page1.findViewById(R.id.listEmptyView);
		bookList1 = (ListView) page1.findViewById(R.id.bookList);
		bookList1.setEmptyView(emptyView);
		progressLayout1 = (LinearLayout) page1
				.findViewById(R.id.progress_layout);
		// 绑定页卡中的按钮事件
		refreshButton1 = (Button) page1.findViewById(R.id.refreshButton);
		refreshButton1.setOnClickListener(this);
		settingsButton1 = (Button) page1.findViewById(R.id.networkSettings);
		settingsButton1.setOnClickListener(this);
		closeButton = (ImageView) page1.findViewById(R.id.newBooksDismiss);
		newBooksLayout = (RelativeLayout) page1.findViewById(R.id.newBooksLayout);
		newBooksText = (TextView) page1.findViewById(R.id.newBooksText);
		newBooksLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		emptyView = (RelativeLayout) page2.findViewById(R.id.listEmptyView);
		bookList2 = (ListView) page2.findViewById(R.id.bookList);
		bookList2.setEmptyView(emptyView);
		// Passing false keeps the footer out of item selection.
		bookList2.addFooterView(footerView, null, false);
		progressLayout2 = (LinearLayout) page2
				.findViewById(R.id.progress_layout);
		// 绑定页卡中的按钮事件
		refreshButton2 = (Button) page2.findViewById(R.id.refreshButton);
		refreshButton2.setOnClickListener(this);
		settingsButton2 = (Button) page2.findViewById(R.id.networkSettings);
		settingsButton2.setOnClickListener(this);

		emptyView = (RelativeLayout) page3.findViewById(R.id.listEmptyView);
		bookList3 = (ListView) page3.findViewById(R.id.bookList);
		bookList3.setEmptyView(emptyView);
		bookList3.addFooterView(footerView3, null, false);
		progressLayout3 = (LinearLayout) page3
				.findViewById(R.id.progress_layout);
		// 绑定页卡中的按钮事件
		refreshButton3 = (Button) page3.findViewById(R.id.refreshButton);
		refreshButton3.setOnClickListener(this);
		settingsButton3 = (Button) page3.findViewById(R.id.networkSettings);
		settingsButton3.setOnClickListener(this);

		// Only the category list is requested at creation.
		new CategoryListTask(bookList1, this, progressLayout1)
				.execute(new Integer[0]);

		boolean enableNotify = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("newbooks", true);
		// The banner count is fetched only when the "newbooks" setting, true by default, is on and
		// the stored "update" flag is false.
		if (enableNotify && !prefs.getPreferences().getBoolean("update", false)) {
			new UpdateCountTask(this, newBooksLayout, newBooksText,
					UpdateCountTask.currentCount).execute(new Integer[0]);
		}

		pager.setOnPageChangeListener(new OnlinePageChangeListener(this));// 切换页面的监听事件
		initAd();
		bookList2.setOnScrollListener(new OnlineScrollListener(this));// 滚动监听
		bookList3.setOnScrollListener(new OnlineScrollListener2(this));// 滚动监听

		bookList1.setOnItemClickListener(new OnlineCategoryClickListener(this));// 类别点击监听
		bookList2.setOnItemClickListener(new OnlineBookClickListener(this));
		bookList3.setOnItemClickListener(new OnlineBookClickListener2(this));
	}

	/** 释放资源 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static book lists outlive the activity, so they are emptied here to stop a later
		// instance from starting with old rows.
		if (BookListTask.hotBooks != null) {
			BookListTask.hotBooks.clear();// 防止本地保存了状态
		}
		if (BookListTask.updatedBooks != null) {
			BookListTask.updatedBooks.clear(); // 防止本地保存了状态
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppHelper.getInstance(getParent()).isEnabled()) {
			switchButton.setVisibility(View.VISIBLE);
		} else {
			switchButton.setVisibility(View.GONE);
		}
		boolean enableNotify = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("newbooks", true);
		// The banner shows on each resume unless notification is off or the user has dismissed it.
		if (enableNotify && !newBooksDismissed) {
			newBooksLayout.setVisibility(View.VISIBLE);
		} else {
			newBooksLayout.setVisibility(View.GONE);
		}

		// On the category page, CategoryActivity's three static lists are emptied on every resume.
		if (currentTab == 0) {
			if (CategoryActivity.booksOne != null) {
				CategoryActivity.booksOne.clear();
			}
			if (CategoryActivity.booksTwo != null) {
				CategoryActivity.booksTwo.clear();
			}
			if (CategoryActivity.booksThree != null) {
				CategoryActivity.booksThree.clear();
			}
		}

	}
}
