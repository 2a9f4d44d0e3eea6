// Stand-in for the native speech engine: makes no sound. JniSpeak walks the text one character
// at a time, reports positions to the AudioData callback at the pace set by param 1282, and
// returns early on JniStop.
package com.iflytek.tts.TtsService;

public final class Tts {

    private static final int PARAM_ROLE = 1280;
    private static final int PARAM_SPEED = 1282;
    private static final int SPEED_MIN = -32768;
    private static final int SPEED_MAX = 32732;
    private static final int SLOWEST_MS = 20;
    private static final int FASTEST_MS = 1;

    private static volatile int role;
    private static volatile int speed = 655 * 50 - 32768;
    /** Bumped by every JniStop; a speak ends when it no longer matches its starting value. */
    private static volatile int generation;

    private Tts() {
    }

    public static void JniCreate(String resourcePath) {
    }

    public static void JniSetParam(int param, int value) {
        if (param == PARAM_SPEED) {
            speed = value;
        } else if (param == PARAM_ROLE) {
            role = value;
        }
    }

    /** Blocks until the whole text is "spoken" or JniStop is called. */
    public static void JniSpeak(String text) {
        final int start = generation;
        if (text == null || text.length() == 0) {
            return;
        }
        final long delay = delayMillis(speed);
        for (int i = 0; i < text.length(); i++) {
            if (generation != start) {
                return;
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
            if (generation != start) {
                return;
            }
            AudioDataCallback callback = AudioData.getCallback();
            if (callback != null) {
                callback.AudioDataCurrentPosition(i + 1);
            }
        }
    }

    public static synchronized void JniStop() {
        generation++;
    }

    public static void JniDestory() {
        JniStop();
    }

    /** About 20 ms per character at the slowest speed, 1 ms at the fastest, linear between. */
    private static long delayMillis(int value) {
        int clamped = Math.max(SPEED_MIN, Math.min(SPEED_MAX, value));
        double fraction = (clamped - (double) SPEED_MIN) / (SPEED_MAX - (double) SPEED_MIN);
        return Math.round(SLOWEST_MS - fraction * (SLOWEST_MS - FASTEST_MS));
    }
}
