/*
 * Lets the user select books from the read history and delete them. The list uses BookAdapter with
 * true, and a select-all checkbox and a delete button are handled by listener classes that receive
 * this activity. confirmDelete asks before deleting or explains that nothing is selected, and
 * deleteSelected removes each chosen record and reloads the list. onResume reloads the list and
 * rewrites the count header.
 */
package com.valrevik.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.adapter.BookAdapter;
import com.valrevik.base.widget.TitleView;
import com.valrevik.core.db.ReadHistoryDao;
import com.valrevik.core.reader.BookInfo;

import java.util.List;

/**
 * 
 * 书籍管理
 * 
 */
public final class ManagerBookActivity extends BaseAdActivity {

	/** 书籍列表数据适配器 */
	BookAdapter bookAdapter;
	/** 标题条 */
	private TitleView titleView;
	/** 状态栏 */
	TextView statsText;
	/** 列表区域 */
	private ListView listView;
	/** 删除按钮 */
	private Button deleteButton;
	/** 是否全部选择的复选框 */
	private CheckBox selectAllBox;

	/** 确认删除选中的书籍，未选中时给出提示 */
	static void confirmDelete(ManagerBookActivity activity) {
		// A null selection and an empty one both lead to the hint dialog instead of the
		// confirmation.
		if (activity.bookAdapter.getSelectedBooks() != null
				&& activity.bookAdapter.getSelectedBooks().size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("确定删除选中的所有书籍吗？");
			builder.setPositiveButton("确定", new ManagerBookDialogConfirmListener(activity));
			builder.setNegativeButton("取消", new ManagerBookDialogCancelListener(activity));
			builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("请勾选要删除的书籍后，再执行该操作...");
			builder.setPositiveButton("确定", new ManagerBookDialogDismissListener(activity));
			builder.show();
		}
	}

	/** 从历史记录中删除选中的书籍并刷新列表 */
	static void deleteSelected(ManagerBookActivity activity) {
		// The loop needs a non-null selection, which confirmDelete checks before offering the
		// delete; each record is removed from history one at a time.
		for (BookInfo book : (List<BookInfo>) activity.bookAdapter.getSelectedBooks()) {
			ReadHistoryDao.delete(activity, book);
		}
		// refresh runs once after all deletions rather than once per book.
		activity.bookAdapter.refresh();
	}

	/** 打开书籍管理界面 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		setContentView(R.layout.activity_managerbooklist);

		titleView = (TitleView) findViewById(R.id.titleView);
		statsText = (TextView) findViewById(R.id.stats_text);
		listView = (ListView) findViewById(R.id.list);
		deleteButton = (Button) findViewById(R.id.download_delete);
		selectAllBox = (CheckBox) findViewById(R.id.download_checkbox);
		// 绑定数据适配器
		bookAdapter = new BookAdapter(this, true);
		listView.setAdapter(bookAdapter);

		titleView.setLeftButton("返回", new ManagerBookCloseListener(this));
		selectAllBox.setOnCheckedChangeListener(new ManagerBookCheckedListener(
				this));
		titleView.getRightButton().setVisibility(View.GONE);

		deleteButton.setOnClickListener(new ManagerBookToggleListener(this));// 删除图书
		// 点击某个项目
		listView.setOnItemClickListener(new ManagerBookItemClickListener(this));
	}

	/** 自动刷新收听记录 */
	@Override
	protected final void onResume() {
		super.onResume();
		if (bookAdapter != null) {
			bookAdapter.refresh();
			// Same header as on the shelf screen, for example "收听记录(5)" for five books.
			String textString = String.format("收听记录(%d)", bookAdapter.getCount());
			// 读取历史书籍
			statsText.setText(Html
					.fromHtml("<font color='black'><b>"
							+ textString
							+ "</b></font><font color='red'><b>[点击图标\\书名可继续收听]</b></font>"));// 总数
		}
	}

}
