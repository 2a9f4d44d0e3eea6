// Stand-in for the feedback SDK's service entry point: starts the resend of failed feedback.
package com.dramenia;

import android.content.Context;

import com.dramenia.resend.FeedbackResendThread;

public final class UMFeedbackService {

    private UMFeedbackService() {
    }

    /** Starts FeedbackResendThread, which resends stored entries whose state is fail. */
    public static void enableNewReplyNotification(Context context, NotificationType type) {
        if (context == null) {
            return;
        }
        new FeedbackResendThread(context).start();
    }
}
