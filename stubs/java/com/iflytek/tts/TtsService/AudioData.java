// Stand-in for the native speech engine's callback registry.
package com.iflytek.tts.TtsService;

public final class AudioData {

    private static volatile AudioDataCallback callback;

    private AudioData() {
    }

    public static void setAudioDataCallback(AudioDataCallback audioDataCallback) {
        callback = audioDataCallback;
    }

    public static void removeAudioDataCallback() {
        callback = null;
    }

    static AudioDataCallback getCallback() {
        return callback;
    }
}
