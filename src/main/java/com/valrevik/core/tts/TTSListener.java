/*
 * Callbacks a client registers with TTSService for end of speech and speaking progress.
 */
package com.valrevik.core.tts;

public interface TTSListener
{
  void onPlayEnd();

  void onPositionChanged(int position);
}
