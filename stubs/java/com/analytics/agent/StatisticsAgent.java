// Stand-in for the analytics SDK: records nothing, only logs.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public final class StatisticsAgent {

    private static final String TAG = "StatisticsAgent";

    private StatisticsAgent() {
    }

    public static void init() {
        Log.d(TAG, "init");
    }

    public static void send() {
        Log.d(TAG, "send");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }
}
