/*
 * Lets the user walk the external storage tree and pick a text book to open in ReadingActivity.
 * onCreate builds the views, shows the storage root through loadRoot and caches the read history.
 * Tapping a directory pushes the list's scroll position onto pathStack and loads that directory;
 * the leading up row or the back key pops it again through goUp. Tapping a file reuses its history
 * record or saves a new one, then starts the reader and finishes this screen. A media-mount
 * receiver is registered in onResume and removed in onPause.
 */
package com.valrevik.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.adapter.FileListAdapter;
import com.valrevik.base.widget.TitleView;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;
import com.valrevik.core.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Stack;

/**
 * 
 * 文件选择界面
 * 
 */
public final class FileBroswerActivity extends BaseAdActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 文本过滤器 */
	private static FileFilter fileFilter = new TextBookFileFilter();
	/** 文件列表适配器 */
	private FileListAdapter adapter;

	/** 顶部标题 */
	private TitleView titleView;
	/** 路径 */
	private TextView pathText;
	/** 列表视图 */
	private ListView listView;

	/** 当前目录 */
	private File currentDir;
	/** 进入子目录前列表的滚动位置 */
	private Stack pathStack = new Stack();
	/** 当前位于根目录 */
	private boolean atRoot = true;
	/** 已读书籍缓存 */
	private List bookList;

	/** 跳转到父目录 */
	private void goUp() {
		currentDir = currentDir.getParentFile();
		// Recomputed so that returning to the storage root drops the leading up row; onItemClick
		// uses the same flag to decide whether position 0 means going up.
		atRoot = currentDir.equals(Environment.getExternalStorageDirectory());
		showPath(currentDir);
		// The list is reloaded before the pop so that setSelection applies to the parent's rows;
		// each pop matches one push made when that directory was entered.
		loadFiles(currentDir);
		// 将索引值指向之前保存的上一个目录
		listView.setSelection((Integer) pathStack.pop());
	}

	/** 在指定的路径显示文件 */
	private void loadFiles(File dir) {
		// listFiles returns null when the directory cannot be read; that null reaches the adapter,
		// just as loadRoot passes null directly.
		File[] files = dir.listFiles(fileFilter);
		adapter.setFiles(files, atRoot);
	}

	/** 加载根目录 */
	final void loadRoot() {
		currentDir = Environment.getExternalStorageDirectory();
		atRoot = true;

		// When external storage is not a usable directory, the path line is hidden and the list is
		// emptied.
		if (!FileUtils.isValidDirectory(currentDir)) {
			pathText.setVisibility(View.GONE);
			adapter.setFiles(null, atRoot);
		} else {
			showPath(currentDir);
			loadFiles(currentDir);
		}
	}

	/** 在标题下显示路径 */
	private void showPath(File dir) {
		String path = dir.getPath();
		// 去掉"/mnt"及其之前的部分
		int index = path.indexOf("/mnt");
		// Only the first "/mnt" counts: "/mnt/sdcard/books" becomes "/sdcard/books", while a path
		// without it is shown whole.
		if (index != -1) {
			path = path.substring(index + 4);
		}
		pathText.setText(path);
		pathText.setVisibility(View.VISIBLE);
	}

	/** 返回按钮点击事件 */
	@Override
	public final void onClick(View view) {
		finish();
	}

	/** Activity启动时被调用 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filebrowser);

		// 绑定资源文件中定义的视图ID到本地变量
		titleView = (TitleView) findViewById(R.id.titleView);
		pathText = (TextView) findViewById(R.id.path);
		listView = (ListView) findViewById(R.id.fileList);
		// 初始化顶部区域
		titleView.setTitle("请选择.txt的电子书");
		titleView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.getRightButton().setVisibility(View.INVISIBLE);
		titleView.setLeftButton("返回", this);
		// 初始化文件列表区域
		adapter = new FileListAdapter();
		listView.setAdapter(adapter);
		// The adapter is attached before loadRoot fills it, and the history cache is read
		// afterwards, still inside onCreate and so before any tap is handled.
		listView.setOnItemClickListener(this);
		// 加载根目录
		loadRoot();
		// 获取全部已读过的书籍，此列表是个缓存，
		// 不需要每打开一本书都从数据库中读取
		bookList = ReadHistoryDao.getAll(this);
	}

	/** 列表项被点击时触发 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// 不在根目录时第一项为返回上级
		if (position == 0 && !atRoot) {
			goUp(); // 跳转到上级目录
			return;
		} else {
			currentDir = (File) adapter.getItem(position);
			// 文件项被选中
			if (adapter.isFileAt(position)) {
				BookInfo info = new BookInfo();
				info.path = currentDir.getAbsolutePath();
				// indexOf matches through BookInfo.equals, using a record whose only set field is
				// path.
				int idx = bookList.indexOf(info);
				if (idx != -1) {
					info = (BookInfo) bookList.get(idx);
				} else {
					// A book not yet in the cache is filled from the file and saved; bookList
					// itself is not updated because the screen finishes below.
					info.setFile(currentDir);
					// 没打开过的书保存到历史数据库中
					ReadHistoryDao.save(this, info);
				}
				Intent intent = new Intent(this, ReadingActivity.class);
				intent.putExtra("extra_book", info);
				startActivity(intent);
				// Finishing removes the browser from the back stack, so leaving the reader does
				// not return here.
				finish();

				return;
			}
			// 目录项被选中
			atRoot = false;
			pathStack.push(listView.getFirstVisiblePosition());
			listView.setSelection(0);
			showPath(currentDir);
			loadFiles(currentDir);
		}
	}

	/** 点击返回键的事件处理 */
	@Override
	public final boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (atRoot) {
				finish(); // 位于根目录，则直接退出
			} else {
				goUp(); // 跳回上级目录
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/** Activity不活动时注销挂载监视器 */
	@Override
	protected final void onPause() {
		super.onPause();
		this.unregisterReceiver(mediaReceiver);
	}

	/** Activity活动时注册挂载监视器 */
	@Override
	protected final void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Media broadcasts carry a file: URI, and a filter without this data scheme would not
		// match them.
		filter.addDataScheme("file");
		this.registerReceiver(mediaReceiver, filter);
	}

	/** 通过广播注册的媒体接收者，一旦有挂载变化，就会调用对应的方法 */
	private final BroadcastReceiver mediaReceiver = new FileBrowserReceiver(this);
}
