/*
 * Timer task that adds one to its downloader's elapsedSeconds each time it fires; Downloader
 * schedules it once a second during a copy.
 */
package com.valrevik.download;

import java.util.TimerTask;

/**
 * 计时器类
 */
final class ProgressTimerTask extends TimerTask {
	final Downloader downloader;
	ProgressTimerTask(Downloader downloader){
		super();
		this.downloader = downloader;
	}
	@Override
	public final void run(){
		downloader.elapsedSeconds += 1;
	}
}
