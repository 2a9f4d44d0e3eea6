package com.valrevik.base;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.valrevik.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base service that moves itself into or out of the foreground through reflection. onCreate looks
 * up startForeground and stopForeground, and looks up setForeground only if either of those
 * lookups fails. The compat methods then call whichever API was found and only log failures raised
 * inside the call. A subclass that overrides onCreate must call super.onCreate before using the
 * compat methods, because the Method fields stay null until then.
 */
public abstract class BaseService extends Service {
    private static final Class SET_FOREGROUND_SIGNATURE[] = new Class[] { boolean.class };
    private static final Class START_FOREGROUND_SIGNATURE[] = new Class[] {
            int.class, Notification.class };
    private static final Class STOP_FOREGROUND_SIGNATURE[] = new Class[] { boolean.class };

    private Method setForegroundMethod;
    private Method startForegroundMethod;
    private Method stopForegroundMethod;

    /**
     * The argument arrays are reused on every call; each compat method overwrites their slots
     * right before invoking.
     */
    private Object[] booleanArgs = new Object[1];
    private Object[] startArgs = new Object[2];
    private Object[] stopArgs = new Object[1];

    private void invokeMethod(Method method, Object[] args) {
        try {
            // InvocationTargetException wraps an exception thrown by the called method; both
            // caught types are only logged, so the caller never sees the failure.
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Log.e("BaseService", "invokeMethod", e);
        } catch (IllegalAccessException e) {
            Log.e("BaseService", "invokeMethod", e);
        }
    }

    /**
     * Uses startForeground with notification id 1024 and a Notification with the app icon when
     * available, otherwise setForeground(true).
     */
    protected final void startForegroundCompat() {
        if (startForegroundMethod != null) {
            startArgs[0] = 1024;
            Notification notification = new Notification(R.drawable.ic_launcher, null, System.currentTimeMillis());
            startArgs[1] = notification;
            invokeMethod(startForegroundMethod, startArgs);

            return;
        } else {
            booleanArgs[0] = Boolean.valueOf(true);
            invokeMethod(setForegroundMethod, booleanArgs);
        }
    }

    protected final void stopForegroundCompat() {
        if (stopForegroundMethod != null) {
            // Passing true also removes the foreground notification; the fallback passes false to
            // setForeground to leave the foreground state.
            stopArgs[0] = Boolean.valueOf(true);
            invokeMethod(stopForegroundMethod, stopArgs);
            return;
        } else {
            booleanArgs[0] = Boolean.valueOf(false);
            invokeMethod(setForegroundMethod, booleanArgs);
            return;
        }
    }

    @Override
    public void onCreate() {
        try {
            startForegroundMethod = getClass().getMethod("startForeground",
                    START_FOREGROUND_SIGNATURE);
            stopForegroundMethod = getClass().getMethod("stopForeground",
                    STOP_FOREGROUND_SIGNATURE);
        } catch (NoSuchMethodException e) {
            // Both are cleared because startForeground may have been found before the
            // stopForeground lookup failed, and the compat methods must use one API consistently.
            stopForegroundMethod = startForegroundMethod = null;
            Log.e("BaseService", "", e);

            // Fall back to the old setForeground API
            try {
                setForegroundMethod = getClass().getMethod("setForeground",
                        SET_FOREGROUND_SIGNATURE);
            } catch (NoSuchMethodException e2) {
                Log.e("BaseService", "", e2);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; the intent may
        // then be null, and this method never reads it.
        return Service.START_STICKY;
    }
}
