package com.valrevik.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valrevik.BaseApplication;
import com.valrevik.core.db.BookDatabase;

/**
 * Started service that launches a DownloadTask for the queued entry whose URL matches the
 * "downUrl" extra; binding is not supported.
 */
public class DownlaodService extends Service {

	private BaseApplication app;
	BookDatabase dao;
	private String defaultFlag = "0";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (BaseApplication) getApplication();
		dao = new BookDatabase(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart brings a null intent, which matches no entry.
		String downUrl = intent == null ? null : intent.getStringExtra("downUrl");
		
		// Only entries in the download list are matched; an entry whose URL equals the extra starts
		// one task per match, so duplicates start duplicate tasks.
		for( BookInfo fileDown : app.getDownloads() ){
			System.out.println("fileDown.getDownUrl():"+ fileDown.getDownUrl() );
			if(fileDown.getDownUrl().equals(downUrl)){
					new DownloadTask(this, fileDown, startId);
		}

		}
		// START_STICKY: the system may restart the service after it is killed.
		return Service.START_STICKY;
	}
}
