/*
 * Download manager screen. Every onResume rebuilds the application's task list from the database,
 * turning rows stored as "paused" into DOWNLOADING tasks and rows stored as "pause" into PAUSED
 * ones, then lays out the screen and binds a fresh adapter. The static adapter and selectionMode
 * let the listener classes refresh the list and read the mode; tapping a row opens an options
 * dialog handled by DownloadOptionsListener, and the batch bar's buttons toggle or delete the
 * tasks marked active.
 */
package com.valrevik.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.StatisticsAgent;
import com.valrevik.BaseApplication;
import com.valrevik.R;
import com.valrevik.base.widget.TitleView;
import com.valrevik.core.db.BookDatabase;

import java.io.File;

public class DownloadMgrActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	public static int selectionMode; // 0-normal, 1-multi
	private TextView pauseAllButton;
	private TextView deleteButton;
	private RelativeLayout emptyView = null;
	private String downloadUrl;
	private String bookTitle;

	BookDatabase dao;
	LinearLayout batchBar;
	private CheckBox selectAllCheck;
	/**
	 * Static so the listener classes and the handler can call notifyDataSetChanged; it is replaced
	 * on each onResume.
	 */
	static DownloadAdapter adapter;
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled on
	 * the main looper.
	 */
	Handler handler = new DownloadHandler(this);
	TitleView titleView;
	BaseApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BaseApplication) getApplication();
		// The layout and list are set up in onResume, not here, so they are rebuilt each time the
		// screen returns.
		this.dao = new BookDatabase(this);
	}

	@Override
	public void onPause() {

		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);

		// The task list is rebuilt on every resume, so it is cleared first to avoid showing each
		// row twice.
		app.getDownloadTasks().clear();
		// Setting the content view again on each resume discards the previous views, so every view
		// reference below is looked up anew.
		setContentView(R.layout.download_mgr_main);
		// A stored status of "paused" marks a running download (it is the value written on
		// resume), so these rows become DOWNLOADING tasks.
		Cursor downloading = dao.queryDownloadsByStatus("paused");

		if (downloading.getCount() > 0) {
			while (downloading.moveToNext()) {

				bookTitle = downloading.getString(downloading.getColumnIndex("book_title"));
				downloadUrl = downloading.getString(downloading.getColumnIndex("downUrl"));
				BookInfo bookinfo = new BookInfo(bookTitle, downloadUrl, "DOWNLOADING");
				app.getSavedDownloads().add(bookinfo);
			}
		}
		downloading.close();
		// A stored status of "pause" marks a paused download; it is the value written when a task
		// is paused.
		Cursor paused = dao.queryDownloadsByStatus("pause");

		if (paused.getCount() > 0) {
			while (paused.moveToNext()) {

				bookTitle = paused.getString(paused.getColumnIndex("book_title"));
				downloadUrl = paused.getString(paused.getColumnIndex("downUrl"));
				BookInfo bookinfo = new BookInfo(bookTitle, downloadUrl, "PAUSED");
				app.getSavedDownloads().add(bookinfo);
			}
		}
		paused.close();
		// The database is closed once both cursors have been read.
		dao.close();
		// Each staged BookInfo becomes one DownloadTask2 in the shared list that the adapter reads
		// by index.
		for (BookInfo fileDown : app.getSavedDownloads()) {
			DownloadTask2 dt = new DownloadTask2(this, fileDown);

			app.getDownloadTasks().add(dt);

		}
		// The saved downloads only stage rows between the queries and the task list, so it is emptied
		// once the tasks exist.
		app.getDownloads().clear();

		app.getSavedDownloads().clear();

		batchBar = (LinearLayout) this.findViewById(R.id.tingshu_batch_tongchang_download_bar);
		pauseAllButton = (TextView) this.findViewById(R.id.BatchunpauseButton);
		deleteButton = (TextView) this.findViewById(R.id.BatchunDeleteButtonButn);

		pauseAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		titleView = (TitleView) this.findViewById(R.id.inc_layout_top);
		titleView.getRightButton().setText("批量模式");
		// Each resume starts in normal mode, matching the batch-mode label just set on the right
		// button.
		selectionMode = 0;
		titleView.getRightButton().setOnClickListener(new BatchModeListener(this));
		titleView.setLeftButton("返回", new BackClickListener(this));
		emptyView = (RelativeLayout) findViewById(R.id.downlaod_view_id_1);
		listView = (ListView) findViewById(R.id.downlaod_list_id_1);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);

		// A new adapter is assigned to the static field, replacing any from an earlier resume.
		adapter = new DownloadAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		selectAllCheck = (CheckBox) findViewById(R.id.AllcheckBoxId);
		selectAllCheck.setOnCheckedChangeListener(new CheckAllListener(this));

	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {

		int currentState;

		String state = app.getDownloadTasks().get(position).getState();

		// 0 means downloading; any other state, COMPLETE and ERROR included, offers continue as
		// the first option.
		currentState = state.equals("DOWNLOADING") ? 0 : 1;

		// The index of each item is the which value DownloadOptionsListener switches on: 0 pause
		// or continue, 1 delete, 2 restart, 3 start all, 4 pause all.
		String[] items = new String[] { (currentState == 0 ? "暂停下载" : "继续下载"), "删除下载", "重新下载", "全部开始", "全部暂停" };
		switch (parent.getId()) {

		case R.id.downlaod_list_id_1: {
			// The file is resolved at tap time and handed to the options listener for the delete
			// option.
			final String filePath = app.getDownloadTasks().get(position).filePath;
			final File file = new File(filePath);
			new AlertDialog.Builder(this).setTitle("下载管理")
					.setItems(items, new DownloadOptionsListener(this, position, file))
					.setNegativeButton("取消", new DismissDialogListener(this)).show();
			break;
		}
		default:
			break;
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {

		// Each selected task is toggled on its own, so in a mixed selection running tasks pause
		// while paused ones resume.
		case R.id.BatchunpauseButton:
			for (int i = 0; i < app.getDownloadTasks().size(); i++) {

				if (app.getDownloadTasks().get(i).active) {
					if (app.getDownloadTasks().get(i).getState().equals("PAUSED")) {
						app.getDownloadTasks().get(i).resume();

						// Resuming records "paused" and pausing records "pause", the same values
						// onResume reads back.
						dao.updateDownloadStatus(app.getDownloadTasks().get(i).url, "paused");
					} else if (app.getDownloadTasks().get(i).getState().equals("DOWNLOADING")) {
						app.getDownloadTasks().get(i).pause();

						dao.updateDownloadStatus(app.getDownloadTasks().get(i).url, "pause");
					}

				}
			}
			adapter.notifyDataSetChanged();

			break;
		case R.id.BatchunDeleteButtonButn:

			// Nothing is deleted until the user confirms; DeleteSelectedListener then does the
			// work.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确定要删除选中的书籍吗？");

			builder.setPositiveButton("确定", new DeleteSelectedListener(this));
			builder.setNegativeButton("取消", new BatchDeleteCancelListener(this));
			builder.show();

			break;
		default:
			break;
		}

	}

}
