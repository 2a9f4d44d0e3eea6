package com.valrevik.core.tts;

import android.util.Log;

import com.iflytek.tts.TtsService.Tts;

import java.io.File;

public final class TTSThread extends Thread
{
	/**
	 * Static flags and text are shared by all instances, so only one thread should speak at a
	 * time.
	 */
	static volatile boolean speaking = false;
	private static volatile boolean nativeCreated = false;
	private volatile boolean stopped = false;
	private static volatile String text;

	static int		role;
	static int		speed;
	private static int offset = 0;

	public TTSThread()
	{
		Log.w("TTSEngine", "tts thread created");
	}

	@Override
	public final void run()
	{
		// the native engine is created only once
		if (!nativeCreated)
		{
			nativeCreated = true;
			Tts.JniCreate("/mnt/sdcard/valrevik" + File.separator + "voice.irf");
		}

		try
		{
			// Waits one second before speaking on every run, not only the first.
			sleep(1000L);
		}
		catch (InterruptedException e)
		{
		}
		// A pause, stop or new play during the wait has already ended this thread's turn.
		if (this.stopped)
		{
			return;
		}

		Log.w("TTSEngine", "tts thread run = " + text);

		Tts.JniSetParam(1280, role);
		Tts.JniSetParam(1282, speed);
		// Blocks until speech ends or JniStop is called.
		Tts.JniSpeak(text);

		System.out.println("boolean:" + this.stopped);

		// End is reported only for natural completion, not after pause or stop. A stopped thread
		// leaves the flag alone: pause and stop cleared it already, and the thread started after
		// the stop may have set it again.
		if (!this.stopped)
		{
			speaking = false;
			TTSEngine.getInstance().notifyEnd();

			Log.w("TTSEngine", "tts thread send end message");
		}
	}

	public final void startSpeaking(String content)
	{
		Log.w("TTSEngine", "tts thread play");

		text = content;

		// Set before start so isSpeaking is true even before the thread runs.
		speaking = true;

		offset = 0;

		this.stopped = false;

		start();
	}

	public final void pauseSpeaking()
	{
		Log.w("TTSEngine", "tts thread pause");

		Tts.JniStop();

		speaking = false;

		this.stopped = true;
	}

	public final void resumeSpeaking()
	{
		Log.w("TTSEngine", "tts thread resume");

		// Text is static, so a new thread can resume the previous thread's text from the saved
		// offset.
		startSpeaking(text.substring(offset));
	}

	public final void stopSpeaking()
	{
		Log.w("TTSEngine", "tts thread stop");

		Tts.JniStop();

		speaking = false;

		this.stopped = true;

		// Unlike pause, stop clears the offset so a later resume begins at the start.
		offset = 0;
	}

	public static synchronized void setOffset(int position)
	{
		offset = position;
	}
}
