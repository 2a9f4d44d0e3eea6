/*
 * Shows a book one page at a time and lets TTSService read it aloud. onCreate wires the page view,
 * the five-item menu, the display-settings listener and the clock handler. Once PageView reports
 * its size, the canvas size is stored and the speech service is bound. Page turns pass through
 * canTurnPage and then onPageTurned, which move the service's pager, redraw and save progress.
 * When the service finishes a page, onPlayEnd advances or stops. The opened flag guards service
 * calls. onDestroy saves progress, stops speech and unbinds.
 */
package com.valrevik.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseActivity;
import com.valrevik.base.widget.BottomDialog;
import com.valrevik.base.widget.BrightnessDialog;
import com.valrevik.base.widget.FontSizeDialog;
import com.valrevik.base.widget.PageTurnListener;
import com.valrevik.base.widget.PageView;
import com.valrevik.base.widget.SelectBackgroundDialog;
import com.valrevik.base.widget.SizeChangedListener;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.core.reader.TextPager;
import com.valrevik.core.settings.ColorTheme;
import com.valrevik.core.settings.DisplaySettings;
import com.valrevik.core.settings.ScreenSettings;
import com.valrevik.core.settings.SettingListener;
import com.valrevik.core.tts.TTSEngine;
import com.valrevik.core.tts.TTSListener;
import com.valrevik.core.tts.TTSService;
import com.valrevik.dialog.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 阅读界面：一页一页地显示书籍并朗读
 */
public final class ReadingActivity extends BaseActivity implements TTSListener, PageTurnListener,
		SizeChangedListener, SettingListener, View.OnClickListener {

	final String tag = "ReadingActivity";
	/** 朗读服务，连接后才有 */
	TTSService ttsService;
	/** 菜单 */
	BottomDialog menuDialog;
	/** 时钟 */
	TextView clockText;
	/** 界面显示中且开启了自动睡眠 */
	boolean isForeground;
	/** 无操作的分钟数 */
	int idleMinutes;
	/** 保存睡眠时间等设置 */
	AppPreferences settingsStore;
	/** 时钟循环 */
	ReadingClockHandler uiHandler;

	/** 要打开的书，从通知栏进入时为空 */
	private BookInfo book;
	/** 服务已打开这本书 */
	private boolean opened;
	private PageView pageView;
	private TextView progressText;
	private ReadingServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reading);
		settingsStore = new AppPreferences(this);
		// The extra is cast to the reader's BookInfo. checkStatus reads book.path from it unless
		// the activity was started with extra_source "service".
		book = (BookInfo) getIntent().getSerializableExtra("extra_book");

		pageView = (PageView) findViewById(R.id.page_view);
		pageView.setPageTurnListener(this);
		pageView.setSizeListener(this);
		clockText = (TextView) findViewById(R.id.tv_time);
		progressText = (TextView) findViewById(R.id.tv_progress);
		findViewById(R.id.btn_open_menu).setOnClickListener(new ReadingMenuClickListener(this));

		menuDialog = new BottomDialog(this);
		menuDialog.setContentView(R.layout.layout_menu);
		// All five menu items share this activity's onClick, which dismisses the menu before
		// acting.
		for (int id : new int[] { R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5 }) {
			menuDialog.findViewById(id).setOnClickListener(this);
		}

		DisplaySettings.addListener(this);
		// The first message is sent immediately. onDestroy removes every message and Runnable
		// queued on this handler, including the refreshes posted by onChanged.
		uiHandler = new ReadingClockHandler(this, (byte) 0);
		uiHandler.sendEmptyMessage(0);
	}

	/** 画布尺寸确定后才打开书籍，之前分页器排不出文字 */
	@Override
	public void onViewSizeChanged(int width, int height) {
		// Text is drawn 10 px in from the left, so the usable width is 20 px less.
		DisplaySettings.setCanvasSize(this, width - 20, height);
		// The size can change more than once, but the service is bound only on the first call.
		// Later calls only update the canvas size.
		if (connection == null) {
			connection = new ReadingServiceConnection(this);
			bindService(new Intent(this, TTSService.class), connection, Context.BIND_AUTO_CREATE);
		}
	}

	/** 打开书籍；从通知栏进入时沿用服务当前的书。打不开时抛出异常 */
	void checkStatus() throws Exception {
		// From the notification, the service's current book replaces the null book. Otherwise
		// openBook must return non-null. Because opened is set only after success, a thrown
		// exception leaves canTurnPage refusing turns and onDestroy skipping the progress save.
		if ("service".equals(getIntent().getStringExtra("extra_source"))) {
			book = ttsService.getBook();
		} else if (ttsService.openBook(book.path) == null) {
			throw new Exception("cannot open " + book.path);
		}
		opened = true;
	}

	/** 恢复亮度与配色 */
	void restoreState() {
		applyBrightness(ScreenSettings.getBrightness());
		reloadTheme(ScreenSettings.getTheme());
	}

	/** 显示当前页和进度 */
	void refresh() {
		TextPager pager = ttsService.getPlayer();
		pageView.setPage(pager.getCurrentPage());
		// Prints the progress with one decimal and a literal percent sign. For example, 12.34
		// becomes "12.3%".
		progressText.setText(String.format("%.1f%%", pager.getProgress()));
	}

	void applyBrightness(int brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window brightness is set as a fraction of 100. For example, 40 becomes 0.4f.
		lp.screenBrightness = brightness / 100f;
		getWindow().setAttributes(lp);
	}

	/** 页面背景由 PageView 自己随主题更新，这里给顶栏文字换色 */
	void reloadTheme(ColorTheme theme) {
		clockText.setTextColor(theme.fontColor);
		progressText.setTextColor(theme.fontColor);
	}

	/** 保存进度到收听记录 */
	private void saveProgress() {
		BookInfo info = ttsService.getBook();
		// This writes into the service's own BookInfo, so the stored row and the service's book
		// keep the same percent and timestamp text (month-day hour:minute).
		info.percent = ttsService.getPlayer().getProgress();
		info.date = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		ReadHistoryDao.save(this, info);
	}

	/** 是否还有下一页；探过之后分页器回到原位 */
	private boolean hasNextPage() {
		TextPager pager = ttsService.getPlayer();
		long position = pager.getPosition();
		boolean hasNext = pager.getNextPage() != null;
		// getNextPage moves the pager forward, so it is seeked back and the page at that position
		// is read again. This keeps the pager's current page equal to the page on screen.
		pager.seekTo(position);
		pager.getCurrentPage();
		return hasNext;
	}

	@Override
	public void onPlayEnd() {
		// Runs when the current page has been spoken. It either moves to and shows the next page
		// or stops at the end of the book. Progress is saved in both cases.
		if (hasNextPage()) {
			ttsService.playNextPage();
			refresh();
		} else {
			// 全书读完
			ttsService.stop();
		}
		saveProgress();
	}

	@Override
	public void onPositionChanged(int position) {
	}

	/** direction 1 为上一页，0 为下一页 */
	@Override
	public boolean canTurnPage(int direction) {
		// Any turn attempt resets the sleep counter, even one that is refused.
		idleMinutes = 0;
		if (!opened) {
			return false;
		}
		// Going back is allowed only when the pager is past the start of the file. Going forward
		// probes for a next page without moving.
		return direction == 1 ? ttsService.getPlayer().getPosition() > 0 : hasNextPage();
	}

	@Override
	public void onPageTurned(int direction) {
		idleMinutes = 0;
		if (direction == 1) {
			ttsService.playPrePage();
		} else {
			ttsService.playNextPage();
		}
		refresh();
		saveProgress();
	}

	@Override
	public void onAnimationStart() {
	}

	/** 字号或画布尺寸变化后重排当前页；分页器先收到通知，所以放到消息队列里 */
	@Override
	public void onChanged(int event) {
		// Only redraw events matter here. opened is checked again when the Runnable runs because
		// it may have been cleared after posting.
		if (event == DisplaySettings.EVENT_DRAW && opened) {
			uiHandler.post(new Runnable() {
				public void run() {
					if (opened) {
						refresh();
					}
				}
			});
		}
	}

	/** 菜单项 */
	@Override
	public void onClick(View v) {
		menuDialog.dismiss();
		switch (v.getId()) {
		case R.id.menu1:
			FontSizeDialog fontSizeDialog = new FontSizeDialog(this);
			fontSizeDialog.setFontSize(DisplaySettings.getFontSize());
			fontSizeDialog.setListener(new ReadingFontSizeListener(this));
			fontSizeDialog.show();
			break;
		case R.id.menu2:
			BrightnessDialog brightnessDialog = new BrightnessDialog(this);
			brightnessDialog.setBrightness(ScreenSettings.getBrightness());
			brightnessDialog.setListener(new ReadingBrightnessListener(this));
			brightnessDialog.show();
			break;
		case R.id.menu3:
			SelectBackgroundDialog backgroundDialog = new SelectBackgroundDialog(this);
			backgroundDialog.setListener(new ReadingChapterSelectListener(this));
			backgroundDialog.show();
			break;
		case R.id.menu4:
			startActivity(new Intent(this, TtsSettingActivity.class));
			break;
		case R.id.menu5:
			// Toggles speech based on whether the engine is speaking right now. Before a book is
			// opened, the button does nothing.
			if (opened) {
				if (TTSEngine.isSpeaking()) {
					ttsService.pause();
				} else {
					ttsService.resume();
				}
			}
			break;
		}
	}

	/** 菜单键打开菜单，与菜单按钮一样 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			menuDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 触摸屏幕重新开始睡眠计时 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		idleMinutes = 0;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onResume() {
		super.onResume();
		idleMinutes = 0;
		// Auto sleep applies only while resumed and only when the "autosleep" preference is set.
		// The default is false.
		isForeground = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("autosleep", false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
	}

	/** 离开时保存进度并停止朗读 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHandler.removeCallbacksAndMessages(null);
		DisplaySettings.removeListener(this);
		// A null connection means the view was never sized and nothing was bound. opened is
		// cleared first so a queued refresh does nothing. Progress is saved before stop, and the
		// listener is cleared so the service no longer calls back into this activity.
		if (connection != null) {
			if (opened) {
				opened = false;
				saveProgress();
				ttsService.stop();
				ttsService.clearListener();
			}
			unbindService(connection);
		}
	}
}
