/*
 * Book detail screen. onCreate takes the Book passed in the intent, fills the title bar and header
 * text views from it, routes the shelf, download, reload and settings buttons to onClick, and
 * starts BookBriefLoadTask for the book's index. fetchBook is the network step: it requests the
 * book's JSON from a primary server, falls back to a mirror, and copies the fields into a new
 * Book. The chapter list has a footer view, an empty view and a scroll listener, with loading,
 * hasMore and pageNum as its paging state. sharedList is static and is cleared in onDestroy.
 */
package com.valrevik.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrevik.BaseApplication;
import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.widget.TitleView;
import com.valrevik.core.db.BookDatabase;
import com.valrevik.model.Book;
import com.valrevik.task.ChapterListTask;

import android.common.AppHelper;
import android.common.HttpHelper;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BookBriefActivity extends BaseAdActivity implements View.OnClickListener{
	/** 应用程序 */
	BaseApplication app;
	/** 数据库存取器 */
	BookDatabase store;
	/** 共享列表 */
	public static List sharedList;
	/** 书籍 */
	Book book;
	/** 意图 */
	Intent serviceIntent;
	/** 格式化进度框*/
	ProgressDialog loadingDialog;
	/** 标题栏 */
	private TitleView titleView;
	/** 书名 */
	private TextView titleText;
	/** 作者*/
	private TextView authorText;
	/** 最新更新 */
	TextView lastChapterText;
	/** 角色 */
	TextView roleText;
	/** 分类 */
	private TextView categoryText;
	/** 类型 */
	private TextView stateText;
	/** 更新时间 */
	private TextView updateTimeText;
	/** TXT大小 */
	TextView txtSizeText;
	/** UMD大小 */
	TextView umdSizeText;
	/** EPUB大小 */
	TextView epubSizeText;
	/** 加入书架 */
	private Button shelfButton;
	/** 下载 */
	Button downloadButton;
	/** 滚动视图 */
	private ScrollView scrollView;
	/** 内容布局 */
	private LinearLayout contentLayout;
	/** 底部按钮布局*/
	private LinearLayout footerLayout;
	/** 重新加载 */
	private Button reloadButton;
	/** 设置 */
	private Button settingsButton;
	/** 当前页面列表 */
	ListView listView;
	/** 加载提示 */
	View footerView = null;
	/** 显示正在连接中... */
	private RelativeLayout emptyView = null;
	
	/** 是否正在加载 */
	boolean loading = false;
	/** 加载状态 */
	boolean hasMore = true; 
	int pageNum = 2;
	
	/**
	 * 获取书籍简介
	 * @param id int
	 * @return Book
	 */
	Book fetchBook(int id){
		Book book = new Book();
		HttpEntity entity;
		// 标识服务器地址
		int serverIndex = 0;
		// 尝试连接服务器地址，优先连接第一个地址
		entity = HttpHelper.get(this, "http://books.example/json/book/book_info.jsp?bid=" + id); // 加载书籍内容
		// A null entity from the primary server triggers the mirror; if the mirror also returns
		// null, fetchBook returns null instead of a Book.
		if (entity == null) {
			// 连接出错，则连接备用地址
			serverIndex = 1;
			entity = HttpHelper.get(this, "http://books-mirror.example/json/book/book_info.jsp?bid=" + id); // 加载书籍内容
			if(entity == null){
				return null;
			}
		} 
		try {
			// A parse, IO or JSON failure is only printed, and the partly filled Book is still
			// returned with whatever fields were set before the failure.
			String response = EntityUtils.toString(entity);
			// 解析书籍数据
			JSONObject object = new JSONObject(response);
			// JSON keys go into setters with different names: title into setAuthor, author into
			// setCategory, class into setPublisher, state into setCover and updateTime into
			// setSummary. onCreate reads the header views back through those same getters.
			book.setIndex(object.getInt("id"));
			book.setAuthor(object.getString("title"));
			book.setCategory(object.getString("author"));
			book.setPublisher(object.getString("class"));
			book.setCover(object.getString("state"));
			book.setSummary(object.getString("updateTime"));
			book.setReader(object.getString("brief"));
			book.setLastListened(object.getString("role"));
			book.setLanguage(object.getString("lastChapter"));
			book.setCount(object.getInt("lastChapterId"));
			// firstChapter and firstChapterId are stored twice, through setUrl and setPageCount
			// and again in the book's label.
			book.setUrl(object.getString("firstChapter"));
			book.setPageCount(object.getInt("firstChapterId"));
			book.getLabel().setValue(object.getString("firstChapter"));
			book.getLabel().setId(object.getInt("firstChapterId"));
			
			// Download links and sizes are read only from the primary server's reply, so a mirror
			// reply leaves those fields unset. txt_size goes into setFilePath, which the download
			// dialog shows as the book size.
			if(serverIndex == 0){
				book.setChapter(object.getString("txt_url"));
				book.setFilePath(object.getString("txt_size"));
				book.setThumbnail(object.getString("umd_url"));
				book.setExtra(object.getString("umd_size"));
				book.setSource(object.getString("epub_url"));
				book.setTag(object.getString("epub_size"));
			} 
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return book;
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shelf:
			// 切换到书架页面
			AppHelper.getInstance(this.getParent());
			AppHelper.switchToShelf(this, false);
			break;
		case R.id.download:
			// The dialog shows the title (getAuthor) and the TXT size (getFilePath); only the
			// positive button's listener receives the book.
			final Book book = this.book;
			// 提示对话框
			AlertDialog.Builder dialog = new AlertDialog.Builder(this); 
			dialog.setTitle("提示");
			dialog.setMessage("确定下载“"+ this.book.getAuthor()+ "”此书？"+"\n书籍大小：" + this.book.getFilePath()); 
			dialog.setPositiveButton("确定", new BookBriefDownloadClickListener(this, book)); 
			dialog.setNegativeButton("取消", new BookBriefDismissClickListener(this)); 
			dialog.show();
			break;			
		case R.id.reload:
			// Reruns the chapter list request for the same book index, passing the list, footer
			// view and footer layout it fills.
			ChapterListTask task = new ChapterListTask(this.listView,this.footerView,this,this.book.getIndex(),this.footerLayout);
			task.execute();
			break;
		case R.id.settings:
			// Opens the data-roaming settings, first through an explicit phone-settings component.
			// If that activity is missing, the component is cleared so the system resolves the
			// action by itself.
			final Intent it = new Intent("android.settings.DATA_ROAMING_SETTINGS");
			it.setComponent(new ComponentName("com.android.phone","com.android.phone.Settings"));
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
				// 没有该设置页时由系统打开同一设置
				it.setComponent(null);
				startActivity(it);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_brief);
		this.app = (BaseApplication) getApplication();
		this.store = new BookDatabase(this);
		this.serviceIntent = new Intent();
		this.serviceIntent.setAction("com.valrevik.Service.Download");
		// 限定在本应用内解析该动作（宿主不接受不带包名的隐式服务意图）
		this.serviceIntent.setPackage(getPackageName());
		// 获取图书
		this.book = (Book) this.getIntent().getSerializableExtra("book");
		this.loadingDialog = new ProgressDialog(this);
		this.loadingDialog.setMessage("正在努力为您加载,请稍作等待...");
		this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 标题栏
		this.titleView = (TitleView) this.findViewById(R.id.bottombar);
		this.titleView.setLeftButton("返回",new BookBriefBackClickListener(this));
		this.titleView.getRightButton().setVisibility(View.INVISIBLE);
		this.titleText = (TextView) this.findViewById(R.id.content_book_briefTitleText);
		this.authorText = (TextView) this.findViewById(R.id.content_book_briefAuthorText);
		this.categoryText = (TextView) this.findViewById(R.id.content_book_briefCategoryText);
		this.stateText = (TextView) this.findViewById(R.id.content_book_briefStateText);
		this.updateTimeText = (TextView) this.findViewById(R.id.content_book_briefFirstReader);
		this.lastChapterText = (TextView) this.findViewById(R.id.content_book_briefLastChapterText);
		this.roleText = (TextView) this.findViewById(R.id.content_book_briefRoleText);
		this.txtSizeText = (TextView) this.findViewById(R.id.content_book_briefCoverSize);
		this.umdSizeText = (TextView) this.findViewById(R.id.content_book_briefThumbnailSize);
		this.epubSizeText =  (TextView) this.findViewById(R.id.content_book_briefSourceSize);
		this.titleText.setText(this.book.getAuthor());
		this.authorText.setText(this.book.getCategory());
		this.categoryText.setText(this.book.getPublisher());
		this.stateText.setText("状态："+ this.book.getCover());
		this.updateTimeText.setText("最新更新：" + this.book.getSummary());
		
		this.shelfButton = (Button) this.findViewById(R.id.shelf);
		this.shelfButton.setOnClickListener(this);
		this.downloadButton = (Button) this.findViewById(R.id.download);
		this.downloadButton.setOnClickListener(this);
		// 内容布局
		this.scrollView = (ScrollView) this.findViewById(R.id.content_scroll);
		this.contentLayout = (LinearLayout) this.findViewById(R.id.content_content);
		// 底部布局
		this.footerLayout = (LinearLayout) this.findViewById(R.id.content_footer);
		this.reloadButton = (Button) this.findViewById(R.id.reload);
		this.settingsButton = (Button) this.findViewById(R.id.settings);
		this.reloadButton.setOnClickListener(this);
		this.settingsButton.setOnClickListener(this);

		//装载简介分章节内容列表
		this.listView = (ListView) this.findViewById(R.id.plaza_list);
		// 默认显示正在读取提示
		this.footerView = View.inflate(this, R.layout.listview_footer, null);
		// 没有读取到记录时显示无数据提示
		this.emptyView = (RelativeLayout) this.findViewById(R.id.content_empty);
		// The list shows emptyView whenever its adapter has no rows. The load task is started
		// last, after every view it may touch has been looked up.
		this.listView.setEmptyView(this.emptyView);
		// 设置滚动监听器
		this.listView.setOnScrollListener(new BookBriefScrollListener(this));
		// 初始化数据
		new BookBriefLoadTask(this,this.book.getIndex()).execute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清空共享列表
		if(sharedList != null){
			// sharedList is static, so this also empties it for any other holder; the clear is
			// skipped while it is still null.
			sharedList.clear();
		}
	}
	
	/**
	 * 恢复时判断加入书架按钮是否显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked every time the screen returns, so the shelf button follows AppHelper's current
		// answer for the parent activity.
		if(AppHelper.getInstance(this.getParent()).shouldShowShelf()){
			this.shelfButton.setVisibility(View.VISIBLE);
		}else{
			this.shelfButton.setVisibility(View.GONE);
		}
	}

}
