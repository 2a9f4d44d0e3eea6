/*
 * Runnable posted to the activity handler. It removes a finished task from the application's
 * download-task list and its book from the downloads list, so both removals run on the handler's
 * thread.
 */
package com.valrevik.download;

/**
 * 下载任务移除类
 */
final class TaskRemover implements Runnable {
	final DownloadTask2 task;

	TaskRemover(DownloadTask2 task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.app.getDownloadTasks().remove(task);
		task.activity.app.getDownloads().remove(task.book);
	}
}
