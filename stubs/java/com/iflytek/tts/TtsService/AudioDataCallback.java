// Stand-in for the native speech engine's position callback.
package com.iflytek.tts.TtsService;

public interface AudioDataCallback {
    void AudioDataCurrentPosition(int position);
}
