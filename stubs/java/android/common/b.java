// Stand-in for the update/offer SDK's UI entry point: does nothing but log.
package android.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class b {

    private static final String TAG = "android.common.b";
    private static final b INSTANCE = new b();

    private b() {
    }

    /** Null is accepted. */
    public static b a(Context context) {
        return INSTANCE;
    }

    public void a(Activity activity) {
        Log.i(TAG, "update UI ignored by stand-in");
    }

    public static void a(Activity activity, boolean flag) {
        Log.i(TAG, "offer UI (" + flag + ") ignored by stand-in");
    }
}
