/*
 * Drives speech through one TTSThread at a time and relays native callbacks to a Handler. Every
 * play or resume starts a new thread. Speaking state, text, offset, role and speed live in
 * TTSThread statics and are shared across threads. Position callbacks store the resume offset and
 * post message 1 with the position. A thread that finishes naturally posts message 0 through
 * notifyEnd.
 */
package com.valrevik.core.tts;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.iflytek.tts.TtsService.AudioData;
import com.iflytek.tts.TtsService.AudioDataCallback;
import com.iflytek.tts.TtsService.Tts;

public final class TTSEngine implements AudioDataCallback
{
	private static TTSEngine instance;
	private TTSThread ttsThread;
	private Handler handler;

	/**
	 * Created on first call; building the instance registers it as the audio position callback,
	 * which starts position reporting.
	 */
	public static TTSEngine getInstance()
	{
		if (instance == null)
		{
			instance = new TTSEngine();
		}

		return instance;
	}

	private TTSEngine()
	{
		AudioData.setAudioDataCallback(this);

		Log.w("TTSEngine", "TTSEngine created");
	}

	@Override
	protected final void finalize() throws Throwable
	{
		super.finalize();

		AudioData.removeAudioDataCallback();

		Log.w("TTSEngine", "TTSEngine finalized");

		try
		{
			Tts.JniDestory();
		}
		catch (Exception e)
		{
		}
	}

	public static void setRole(int role)
	{
		TTSThread.role = role;
	}

	public static void setSpeed(int speed)
	{
		// Maps the setting onto the native range, e.g. 0 gives -32768, 50 gives -18 and 100 gives
		// 32732; the value is read when the next thread runs.
		TTSThread.speed = 655 * speed - 32768;
	}

	public static boolean isSpeaking()
	{
		return TTSThread.speaking;
	}

	public final void play(String content)
	{
		stop();

		ttsThread = new TTSThread();
		ttsThread.startSpeaking(content);

		Log.e("TTSEngine", "play");
	}

	public final void pause()
	{
		if ((ttsThread != null) && (TTSThread.speaking))
		{
			ttsThread.pauseSpeaking();
			Log.e("TTSEngine", "pause");
		}
		else
		{
			Log.e("TTSEngine", "tts_null");
		}
	}

	public final void resume()
	{
		// After a pause, speaking is already false, so this stop does nothing; the new thread
		// speaks the last text from the stored offset.
		stop();

		ttsThread = new TTSThread();
		ttsThread.resumeSpeaking();

		Log.e("TTSEngine", "resume");
	}

	public final void stop()
	{
		if ((ttsThread != null) && (TTSThread.speaking))
		{
			ttsThread.stopSpeaking();

			Log.e("TTSEngine", "stop");
		}
		else
		{
			Log.e("TTSEngine", "tts_null");
		}
	}

	@Override
	public final void AudioDataCurrentPosition(int position)
	{
		TTSThread.setOffset(position);

		if (handler != null)
		{
			Message message = Message.obtain();
			message.what = 1;
			message.arg1 = position;

			handler.sendMessage(message);
		}

		Log.w("TTSEngine", "play position = " + position);
	}

	public final void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public final void clearHandler()
	{
		this.handler = null;
	}

	/**
	 * Message 0 tells TTSHandler that speech ended.
	 */
	final void notifyEnd()
	{
		if (this.handler != null)
		{
			Message message = Message.obtain();
			message.what = 0;

			handler.sendMessage(message);
		}
	}
}
