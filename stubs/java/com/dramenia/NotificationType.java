// Stand-in for the feedback SDK: how new replies would be announced (ignored here).
package com.dramenia;

public enum NotificationType {
    AlertDialog,
    NotificationBar
}
