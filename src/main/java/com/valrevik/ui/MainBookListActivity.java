/*
 * Shows the shelf of books from the read history and opens the file browser and book manager
 * screens. onCreate checks for updates when the autoupdate setting allows and offers a desktop
 * shortcut on the first launch. It wires the empty-shelf actions and the popup menu to listener
 * classes that receive this activity, and starts TTSService, which onDestroy stops. onResume
 * refreshes the list and its count header, clears notifications when nothing is being read aloud,
 * and shows or hides the views controlled by AppHelper.
 */
package com.valrevik.ui;

import android.common.AppHelper;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.adapter.BookAdapter;
import com.valrevik.base.widget.TitleView;
import com.valrevik.core.tts.TTSEngine;
import com.valrevik.core.tts.TTSService;
import com.valrevik.core.util.NotificationHelper;
import com.valrevik.dialog.AppPreferences;
import com.dramenia.NotificationType;
import com.dramenia.UMFeedbackService;

/**
 * 
 * 主界面：图书列表
 * 
 */
public final class MainBookListActivity extends BaseAdActivity {
	/** 收听记录文字 */
	private TextView statsText;
	/** 书籍列表 */
	private ListView listView;
	/** 顶部标题 */
	private TitleView titleView;
	/** 收听记录头文字 */
	private TextView recordText;
	/** 立即更新按钮 */
	private Button actionButton;
	/** 空书架视图 */
	private RelativeLayout emptyView = null;
	/** 弹出窗口视图 */
	private View popupView;
	/** 弹出菜单项1 */
	private TextView popupItem1;
	/** 弹出菜单项2 */
	private TextView popupItem2;
	/** 弹出菜单项3 */
	private TextView popupItem3;
	/** 弹出菜单项4 */
	private TextView popupItem4;
	/** 弹出窗口 */
	PopupWindow popupWindow;
	/** 弹出菜单布局 */
	private LinearLayout popupLayout;
	/** 书籍列表数据适配器 */
	BookAdapter bookAdapter;

	/**
	 * Wraps this screen's settings; onCreate reads its "shortcut" flag, and the same class shows
	 * the exit dialog.
	 */
	AppPreferences prefs;

	/** 是否曾经安装过 */
	private boolean installedBefore;

	/** 打开文件选择界面 */
	static void openFileBrowser(MainBookListActivity activity) {
		// Static so the listener classes, which hold this activity, can open the browser.
		activity.startActivity(new Intent(activity, FileBroswerActivity.class));
	}

	/** 打开书籍管理界面 */
	static void openBookManager(MainBookListActivity activity) {
		activity.startActivity(new Intent(activity, ManagerBookActivity.class));
	}

	@Override
	public final void finish() {
		super.finish();
		// initialize() runs on every finish request, after super.finish() has marked the activity
		// as finishing.
		this.initialize();
	}

	/** 创建时被调用 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainbook);

		// 绑定控件，加监听，初始化
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		prefs = new AppPreferences(this);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing "autoupdate" setting counts as true, so the update check runs until the user
		// turns it off; start() below runs either way.
		boolean autoupdate = preferences.getBoolean("autoupdate", true);
		if (autoupdate) {
			AppHelper.getInstance(this).checkUpdate(this,
					new ShortcutInstallListener(this));
		}
		AppHelper.getInstance(this).start();
		// 记录安装标记
		SharedPreferences installPrefs = getSharedPreferences(getResources()
				.getString(R.string.app_name), Context.MODE_PRIVATE);
		// The flag is written on the first launch, so installedBefore is false only for that launch.
		if (!installPrefs.getBoolean("install", false)) {
			SharedPreferences.Editor editor = installPrefs.edit();
			editor.putBoolean("install", true);
			// commit writes synchronously, so the flag is stored before the shortcut prompt is
			// shown.
			editor.commit();
			installedBefore = false;
		} else {
			installedBefore = true;
		}
		
		// The prompt appears only on the first launch and only while the "shortcut" flag is unset;
		// both buttons get a ShortcutDialogListener, which handles the choice.
		if (!installedBefore && !prefs.getPreferences().getBoolean("shortcut", false)) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.alert);
			builder.setTitle(R.string.app_name);
			builder.setMessage("是否生成桌面快捷方式？");
			builder.setPositiveButton("是", new ShortcutDialogListener(this));
			builder.setNegativeButton("否", new ShortcutDialogListener(this));
			builder.show();
		}

		recordText = (TextView) findViewById(R.id.record_text);
		recordText.setOnClickListener(new OpenOnlineClickListener(this));

		actionButton = (Button) findViewById(R.id.title_action);
		actionButton.setOnClickListener(new MainBookUpdateListener(this));

		emptyView = (RelativeLayout) findViewById(R.id.emptyView);// 书架容器

		titleView = (TitleView) findViewById(R.id.titleView);
		statsText = (TextView) findViewById(R.id.stats_text);
		listView = (ListView) findViewById(R.id.list);
		// 初始化图书列表
		listView.setEmptyView(emptyView);// 空书架

		emptyView.findViewById(R.id.emptyTitle).setOnClickListener(
				new MainBookToggleListener(this));
		emptyView.findViewById(R.id.emptyDownload).setOnClickListener(
				new MainBookOnlineListener(this));

		// Inflated with no parent, since the view belongs to the popup window rather than to this
		// layout.
		popupView = getLayoutInflater().inflate(
				R.layout.activity_mainbooklist_item, null);// 获取弹出菜单的布局
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT); // 创建弹出
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 该处以下两步让它能在点击窗口之外的区域时关闭窗口
		popupWindow.setOutsideTouchable(true);// 创建PopWindow一定要加它，否则外部点击无效

		popupItem1 = (TextView) popupView.findViewById(R.id.popup_item1);
		popupItem2 = (TextView) popupView.findViewById(R.id.popup_item2);
		popupItem3 = (TextView) popupView.findViewById(R.id.popup_item3);
		popupItem4 = (TextView) popupView.findViewById(R.id.popup_item4);
		popupLayout = (LinearLayout) popupView
				.findViewById(R.id.popup_layout_update);

		popupItem4.setOnClickListener(new MainBookRecommendListener(this));
		popupItem1.setOnClickListener(new MainBookPrimaryToggleListener(this));
		popupItem2.setOnClickListener(new MainBookSecondaryToggleListener(this));
		popupItem3.setOnClickListener(new MainBookSettingsListener(this));

		// Passes false here, whereas the manager screen passes true for its selectable list.
		bookAdapter = new BookAdapter(this, false);
		listView.setAdapter(bookAdapter);
		listView.setOnItemClickListener(new MainBookItemClickListener(this));
		// 长按列表项后弹出操作菜单
		listView.setOnItemLongClickListener(new BookLongClickListener(this));
		// The popup's update row follows AppHelper's enabled state; onResume checks it again, so a
		// change shows after returning.
		if (AppHelper.getInstance(getParent()).isEnabled()) {
			popupLayout.setVisibility(View.VISIBLE);
		} else {
			popupLayout.setVisibility(View.GONE);
		}

		// 隐藏标题文字和左侧按钮
		titleView.getTitleView().setVisibility(View.INVISIBLE);
		titleView.getLeftButton().setVisibility(View.INVISIBLE);
		titleView.setRightButton("菜单", new PopupToggleClickListener(this));// 监听弹出菜单
		// The reading service lives as long as this activity: it is started here and stopped in
		// onDestroy.
		startService(new Intent(this, TTSService.class));
	}

	/** 活动摧毁时停止朗读服务 */
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		stopService(new Intent(this, TTSService.class));
	}

	/** 按下BACK时询问是否退出 */
	@Override
	public final boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键点击事件
			// With the popup open, back only closes it and the key is reported as unhandled;
			// otherwise the exit dialog takes the key.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				handled = false;
			} else {
				AppPreferences.showExitDialog(this);// 显示退出对话框
				handled = true;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected final void onPause() {
		super.onPause();
		// popupWindow is created in onCreate, which precedes every onPause, so a popup left open
		// is closed here.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/** 重新读取书籍并更新收听记录数 */
	void refreshBooks() {
		bookAdapter.refresh();// 获取书籍
		// With three books the header reads "收听记录(3)"; the doubled backslash in the source yields
		// a single backslash in the red hint.
		String textString = String.format("收听记录(%d)", bookAdapter.getCount());
		// 读取历史书籍
		statsText.setText(Html
				.fromHtml("<font color='black'><b>"
						+ textString
						+ "</b></font><font color='red'><b>[点击图标\\书名可继续收听]</b></font>"));// 总数
	}

	/** 回到活动会重新读取数据库 */
	@Override
	protected final void onResume() {
		super.onResume();
		if (bookAdapter != null) {
			refreshBooks();
		}
		// Notifications stay while TTSEngine is speaking and are cleared only when it is idle.
		if (!TTSEngine.isSpeaking()) {
			NotificationHelper.cancelAll(this);// 清除通知
		}
		if (AppHelper.getInstance(getParent()).isEnabled()) {
			popupLayout.setVisibility(View.VISIBLE);
		} else {
			popupLayout.setVisibility(View.GONE);
		}
		// The action button follows the same enabled check as the popup's update row.
		if (AppHelper.getInstance(getParent()).isEnabled()) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}
	}
}
