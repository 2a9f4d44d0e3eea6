package com.valrevik.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.valrevik.core.tts.TTSBinder;

/**
 * Binds to the TTS service, then loads the text and starts reading.
 */
final class ReadingServiceConnection implements  ServiceConnection {

	final ReadingActivity activity;

	ReadingServiceConnection(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		Log.i(this.activity.tag, "onServiceConnected");
		this.activity.ttsService = ((TTSBinder) service).getService();
		// The listener is registered before playback starts so the first events reach the activity.
		this.activity.ttsService.setListener(this.activity);
		// Any failure in the load sequence closes the reader. The order is status check (opens the
		// book), speak the current page, restore position, redraw.
		try {
			this.activity.checkStatus();
			this.activity.ttsService.startPlayCurrentPage();
			this.activity.restoreState();
			this.activity.refresh();
		} catch (Exception e) {
			Toast.makeText(this.activity, "无法打开文件", Toast.LENGTH_LONG).show();
			this.activity.finish();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// The service reference becomes null after this, so later code must check ttsService for
		// null.
		this.activity.ttsService.clearListener();
		this.activity.ttsService = null;
	}
}
