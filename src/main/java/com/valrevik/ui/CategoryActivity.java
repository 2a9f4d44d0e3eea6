/*
 * Category screen with three swipeable pages, each a book list for the same category, picked by a
 * type index of 0, 1 or 2. onCreate inflates the three pages from one layout into a ViewPager and
 * looks up each page's list, empty view, footer layout and reload button. It then starts a
 * CategoryBooksTask for page 0 only. Each list keeps its own loading flag, has-more flag and page
 * counter, and the three book lists are static. Tab buttons switch pages, and any page's reload
 * button reloads all three lists.
 */
package com.valrevik.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.analytics.agent.StatisticsAgent;
import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.adapter.ViewPagerAdapter;
import com.valrevik.base.widget.TitleView;
import com.valrevik.model.BookGroup;
import com.valrevik.task.CategoryBooksTask;

import android.common.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class CategoryActivity extends BaseAdActivity implements View.OnClickListener{
	

	/** 书籍系列 */
	BookGroup category; 
	/** 提示框 */
	@Override
	public final void showToast(String message) {
		// Declared with @Override, so it replaces the showToast inherited from BaseAdActivity with
		// a short toast.
		Toast.makeText(this, message,Toast.LENGTH_SHORT).show();
	}
	/** 标题栏 */
	private TitleView titleView;
	/** 加入书架 */
	private Button shelfButton;
	/** 滑动容器 */
	private ViewPager viewPager;
	/** 视图适配器 */
	private ViewPagerAdapter pagerAdapter;
	/** LayoutInflater */
	private LayoutInflater inflater;
	/** 滑页队列 */
	private List pageViews;
	/** 第一页标签 */
	Button tabOneButton;
	/** 第二页标签 */
	Button tabTwoButton;
	/** 第三页标签 */
 	Button tabThreeButton;
	/** 第一页 */
	private View pageOneView = null;
	/** 第二页 */
	private View pageTwoView = null;
	/** 第三页 */
	private View pageThreeView = null;
	/** 第一页列表 */
	ListView listOne;
	/** 第二页列表 */
	ListView listTwo;
	/** 第三页列表 */
	ListView listThree;
	/** 加载提示（每页列表各一个：一个视图只能有一个父视图） */
	View footerView = null;
	View footerViewTwo = null;
	View footerViewThree = null;
	/** 第一页页脚 */
	LinearLayout pageOneFooter;
	/** 第二页页脚 */
	LinearLayout pageTwoFooter;
	/** 第三页页脚 */
	LinearLayout pageThreeFooter;
	/** 重新加载 */
	private Button pageOneButton;
	/** 重新加载 */
	private Button pageTwoButton;
	/** 重新加载 */
	private Button pageThreeButton;
	/** 显示正在连接中... */
	private RelativeLayout emptyView = null;
	/** 全局静态对象 */
	public static List booksOne = null,booksTwo = null,booksThree= null; 
	/** 列表一是否正在加载*/
	boolean loadingOne = false;
	/** 列表二是否正在加载*/
	boolean loadingTwo = false;
	/** 列表三是否正在加载*/
	boolean loadingThree = false;
	/** 列表一加载状态 */
	boolean hasMoreOne = true;
	/** 列表二加载状态 */
	boolean hasMoreTwo = true;
	/** 列表三加载状态 */
	boolean hasMoreThree = true;
	/** 列表一页数 */
	int pageNumOne = 2;
	/** 列表二页数 */
	int pageNumTwo = 2;
	/** 列表三页数 */
	int pageNumThree = 2;
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_one:
			// Tabs map to pages 0, 1 and 2 in the order the views were added to pageViews.
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.tab_two:
			this.viewPager.setCurrentItem(1);
			break;
		case R.id.tab_three:
			this.viewPager.setCurrentItem(2);
			break;
		// All three reload buttons carry the reload id, so pressing one rebuilds all three lists,
		// each with its own footer view and footer layout.
		case R.id.reload:
			new CategoryBooksTask(this.listOne,this.footerView,this,
					0,this.category.getId(), this.pageOneFooter).execute();
			new CategoryBooksTask(this.listTwo,this.footerViewTwo,this,
					1,this.category.getId(), this.pageTwoFooter).execute();
			new CategoryBooksTask(this.listThree,this.footerViewThree,this,
					2,this.category.getId(), this.pageThreeFooter).execute();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		//装载滑页
		this.pageViews = new ArrayList(); 
		//为滑页关联布局
		this.inflater = this.getLayoutInflater();
		// The same layout is inflated three times so that each page has separate list, empty-view,
		// footer and reload widgets.
		this.pageOneView = this.inflater.inflate(R.layout.category_page, null);
		this.pageTwoView = this.inflater.inflate(R.layout.category_page, null);
		this.pageThreeView = this.inflater.inflate(R.layout.category_page, null);
		this.pageViews.add(this.pageOneView);
		this.pageViews.add(this.pageTwoView);
		this.pageViews.add(this.pageThreeView);
		//配置适配器
		this.pagerAdapter = new ViewPagerAdapter(this.pageViews);
		this.viewPager = (ViewPager) findViewById(R.id.category_pages);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setCurrentItem(0);
		// The category must be in the intent extras: its name sets the title and its id goes to
		// every load task.
		this.category = (BookGroup) getIntent().getSerializableExtra("category");
		 //加入书架
		this.shelfButton = (Button) this.findViewById(R.id.shelf);
		// The shelf button is handled by CategoryRefreshClickListener, not by this activity's
		// onClick.
		this.shelfButton.setOnClickListener(new CategoryRefreshClickListener(this));
		// 标题栏
		this.titleView = (TitleView) this.findViewById(R.id.bottombar);
		// 设置事件监听器
		this.titleView.setLeftButton("返回",new CategoryBackClickListener(this));
		this.titleView.setTitle(this.category.getName());
		this.titleView.getRightButton().setVisibility(View.INVISIBLE);
		//初始化页头信息
		this.tabOneButton = (Button) this.findViewById(R.id.tab_one);
		this.tabTwoButton = (Button) this.findViewById(R.id.tab_two);
		this.tabThreeButton = (Button) this.findViewById(R.id.tab_three);
		//初始化页内容
		this.emptyView = (RelativeLayout) this.pageOneView.findViewById(R.id.content_empty);
		this.listOne = (ListView) this.pageOneView.findViewById(R.id.plaza_list);
		// 设置数据为空时显示
		this.listOne.setEmptyView(this.emptyView);
		this.emptyView = (RelativeLayout) this.pageTwoView.findViewById(R.id.content_empty);
		this.listTwo = (ListView) this.pageTwoView.findViewById(R.id.plaza_list);
		// 设置数据为空时显示
		this.listTwo.setEmptyView(this.emptyView);
		this.emptyView = (RelativeLayout) this.pageThreeView.findViewById(R.id.content_empty);
		this.listThree = (ListView) this.pageThreeView.findViewById(R.id.plaza_list);
		// 设置数据为空时显示
		this.listThree.setEmptyView(this.emptyView);
		//加载背景
		this.footerView = View.inflate(this, R.layout.listview_footer, null);
		this.footerViewTwo = View.inflate(this, R.layout.listview_footer, null);
		this.footerViewThree = View.inflate(this, R.layout.listview_footer, null);
		this.pageOneFooter = (LinearLayout) this.pageOneView.findViewById(R.id.content_footer);
		this.pageTwoFooter = (LinearLayout) this.pageTwoView.findViewById(R.id.content_footer);
		this.pageThreeFooter = (LinearLayout) this.pageThreeView.findViewById(R.id.content_footer);
		//重新加载按钮
		this.pageOneButton = (Button) this.pageOneView.findViewById(R.id.reload);
		this.pageTwoButton = (Button) this.pageTwoView.findViewById(R.id.reload);
		this.pageThreeButton = (Button) this.pageThreeView.findViewById(R.id.reload);
		// 初始化广告
		this.initAd();
		// 加载第一页数据
		new CategoryBooksTask(this.listOne,this.footerView,this,
				0,this.category.getId(), this.pageOneFooter).execute();
		// 设置页切换监听器
		this.viewPager.setOnPageChangeListener(new CategoryPageChangeListener(this));
		// 设置滚动监听器
		this.listOne.setOnScrollListener(new CategoryScrollListener(this));
		// listTwo's scroll listener is CategoryFirstScrollListener and listThree's is
		// CategorySecondScrollListener, so these names are offset by one from the item listeners
		// below.
		this.listTwo.setOnScrollListener(new CategoryFirstScrollListener(this));
		this.listThree.setOnScrollListener(new CategorySecondScrollListener(this));
        // 设置Item 点击事件监听器
		this.listOne.setOnItemClickListener(new CategoryFirstItemClickListener(this));
		this.listTwo.setOnItemClickListener(new CategorySecondItemClickListener(this));
		this.listThree.setOnItemClickListener(new CategoryThirdItemClickListener(this));
		// 设置点击事件监听器
		this.tabOneButton.setOnClickListener(this);
		this.tabTwoButton.setOnClickListener(this);
		this.tabThreeButton.setOnClickListener(this);
		this.pageOneButton.setOnClickListener(this);
		this.pageTwoButton.setOnClickListener(this);
		this.pageThreeButton.setOnClickListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// StatisticsAgent.onPause here is paired with StatisticsAgent.onResume in onResume.
		StatisticsAgent.onPause(this);
	}
	/**
	 * 恢复时判断加入书架按钮是否显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
		// The shelf button is shown or hidden on every resume, following AppHelper's
		// shouldShowShelf for the parent activity.
		if(AppHelper.getInstance(this.getParent()).shouldShowShelf()){
			this.shelfButton.setVisibility(View.VISIBLE);
		}else{
			this.shelfButton.setVisibility(View.GONE);
		}
	}
}
