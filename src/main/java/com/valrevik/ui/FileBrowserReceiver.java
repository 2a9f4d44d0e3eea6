/*
 * On any broadcast it receives, whatever the action, logs the action under the activity's
 * className tag and reloads the browser from its root.
 */
package com.valrevik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class FileBrowserReceiver extends BroadcastReceiver {

    final FileBroswerActivity activity;

    FileBrowserReceiver(final FileBroswerActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        Log.i(this.activity.className, action);
        this.activity.loadRoot();
    }
}
