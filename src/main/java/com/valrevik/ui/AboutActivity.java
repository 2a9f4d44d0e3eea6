/*
 * About screen: sets up the title bar with a back button and a hidden right button, and shows the
 * app label followed by the installed version name.
 */
package com.valrevik.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.widget.TitleView;

public class AboutActivity extends BaseAdActivity {
	/** 标题栏 */
	private TitleView titleView;
	/** 版本号 */
	private TextView versionText;
	
	/**
	 * 获取当前版本号
	 * @return String
	 */
	private String getVersionName(){
		// Stays empty if the package lookup fails, and the label then shows only the app name.
		String version = "";
		try {
			PackageInfo packages = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			version = packages.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		//获取TitleView
		titleView=(TitleView)super.findViewById(R.id.bottombar);
		titleView.getTitleView().setText("软件关于");
		titleView.getRightButton().setVisibility(View.INVISIBLE);
		titleView.setLeftButton("返回", new AboutFinishListener(this));
		
		//版本
		versionText=(TextView)super.findViewById(R.id.suggest_version);
		versionText.setText("TXT听书"+this.getVersionName());
		
	}
}
