/*
 * Forwards engine messages to the service's listener on the handler's thread; messages arriving
 * while no listener is set are dropped.
 */
package com.valrevik.core.tts;

import android.os.Handler;
import android.os.Message;

final class TTSHandler extends Handler
{
  final TTSService service;

  TTSHandler(TTSService service)
  {
    this.service = service;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (this.service.listener != null)
    {
      if (msg.what == 0)
      {
    	System.out.println("TTS_END Handle");
        service.cancelNotifications();
        service.listener.onPlayEnd();
      }
      else if (msg.what == 1)
      {
        // arg1 counts from the start of the spoken text, so adding spokenFrom gives the page
        // offset, e.g. 40 + 120 = 160.
        service.position = service.spokenFrom + msg.arg1;
        service.listener.onPositionChanged(msg.arg1);
      }
    }
  }
}
