/*
 * Application subclass that holds process-wide download lists and runs startup work: it logs,
 * checks the package name, copies the voice library, then initializes statistics and sends them.
 */
package com.valrevik;

import android.app.Application;
import android.util.Log;

import com.valrevik.core.tts.VoiceLibCopier;
import com.valrevik.download.BookInfo;
import com.valrevik.download.DownloadTask2;
import com.analytics.agent.StatisticsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds lazily created synchronized lists for the whole process; the task list is created
 * eagerly and is not synchronized.
 */
public class BaseApplication extends Application {
	private List<BookInfo> savedDownloads = null;

	private List<DownloadTask2> downloadTasks = new ArrayList<DownloadTask2>();

	private List<BookInfo> downloads = null;

	private List fourthList = new ArrayList();

	/**
	 * Creates the synchronized list on the first call and hands back that same instance
	 * afterwards, so every caller shares one list.
	 */
	public final List<BookInfo> getSavedDownloads() {
		if (savedDownloads == null) {
			savedDownloads = Collections.synchronizedList(new LinkedList<BookInfo>());
		}
		return savedDownloads;
	}

	public final List<DownloadTask2> getDownloadTasks() {
		return downloadTasks;
	}

	public final List<BookInfo> getDownloads() {
		if (downloads == null) {
			downloads = Collections.synchronizedList(new LinkedList<BookInfo>());
		}
		return downloads;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("", getPackageName() + " onCreate");
		// 包名不符时结束进程
		if (!"com.galvivex.valrevik".equals(this.getPackageName())) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// Runs in Application.onCreate, which comes before any activity starts, so the voice
		// library copy and the statistics init and send happen on the main thread at launch.
		VoiceLibCopier.copyVoiceLibrary(this);
		StatisticsAgent.init();
		StatisticsAgent.send();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.i("", getPackageName() + " onTerminate");
	}
}
