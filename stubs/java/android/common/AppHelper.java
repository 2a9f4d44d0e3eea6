// Stand-in for the ad/offer-wall/self-update SDK: every feature answers "off" and the update
// check reports "up to date" (code 1) unless a test changes it.
package android.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class AppHelper {

    private static final String TAG = "AppHelper";
    private static final AppHelper INSTANCE = new AppHelper();

    private static volatile int updateCode = 1;
    private static volatile boolean featuresEnabled = false;

    private AppHelper() {
    }

    /** Callers often pass getParent(), which may be null; null is accepted. */
    public static AppHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** For tests: the code checkUpdate reports (1 = up to date). */
    public static void setUpdateCode(int code) {
        updateCode = code;
    }

    /** For tests: turns isEnabled, isRecommendEnabled and shouldShowShelf on or off. */
    public static void setFeaturesEnabled(boolean enabled) {
        featuresEnabled = enabled;
    }

    public void prepare() {
    }

    public void start() {
    }

    /** Reports the result code to the listener at once, on the calling thread. */
    public void checkUpdate(Context context, e listener) {
        if (listener != null) {
            listener.a(updateCode);
        }
    }

    public boolean isEnabled() {
        return featuresEnabled;
    }

    public boolean isRecommendEnabled() {
        return featuresEnabled;
    }

    public boolean shouldShowShelf() {
        return featuresEnabled;
    }

    public static void showRecommendations(Activity activity, boolean flag) {
        Log.i(TAG, "showRecommendations(" + flag + ") ignored by stand-in");
    }

    public static void switchToShelf(Activity activity, boolean flag) {
        Log.i(TAG, "switchToShelf(" + flag + ") ignored by stand-in");
    }
}
