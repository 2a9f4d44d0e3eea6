/*
 * Shows persistent notifications with increasing ids and cancels them by id or all at once. One
 * NotificationManager is cached for every call. Callers keep the returned ids, because
 * notifications flagged this way stay until cancelled.
 */
package com.valrevik.core.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.valrevik.R;

public final class NotificationHelper
{
  private static int notificationId = 0;
  private static NotificationManager manager;

  public static int showNotification(Context context, String tickerText, String title, String description, PendingIntent contentIntent)
  {
    ensureManager(context);

    long when = System.currentTimeMillis();

    Notification notification = new Notification(R.drawable.ic_launcher, tickerText, when);
    // FLAG_NO_CLEAR keeps the notification from being cleared by the user, so callers must cancel
    // it by id.
    notification.flags = Notification.FLAG_NO_CLEAR;//不可清除

    notification.setLatestEventInfo(context, title, description, contentIntent);

    // Pre-increment gives ids 1, 2, 3 in order, so each call returns an id not used before in this
    // process.
    manager.notify(++notificationId, notification);

    return notificationId;
  }

  public static void cancelAll(Context context)
  {
    ensureManager(context);

    manager.cancelAll();
  }

  public static void cancel(Context context, int notificationId)
  {
    ensureManager(context);

    manager.cancel(notificationId);
  }

  private static void ensureManager(Context context)
  {
    // Fetched from the first context passed; later contexts reuse it.
    if (manager == null)
      manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
  }
}
