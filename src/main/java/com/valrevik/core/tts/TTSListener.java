package com.valrevik.core.tts;

/**
 * Callbacks delivered on the handler's thread for end of speech and position updates.
 */
public abstract interface TTSListener
{
  public abstract void onPlayEnd();

  public abstract void onPositionChanged(int position);
}
