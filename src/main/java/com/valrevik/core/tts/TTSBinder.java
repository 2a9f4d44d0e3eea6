/*
 * Hands bound clients the TTSService instance itself, so they can call its methods directly.
 */
package com.valrevik.core.tts;

import android.os.Binder;

public final class TTSBinder extends Binder
{
  final TTSService service;

  public TTSBinder(TTSService service)
  {
    this.service = service;
  }

  public final TTSService getService()
  {
    return this.service;
  }
}
