/*
 * Scans the "feedback" shared preferences for stored feedback whose JSON text contains "fail" and
 * resends the failed entries. Each matching value is parsed into a Feedback. For every entry in
 * state Fail, the stored array is first rewritten with that entry marked Resending, and then a
 * FeedbackSender for the entry is queued on a shared pool. One "postFeedbackFinished" broadcast
 * goes out if anything was queued. It is sent as soon as submission ends, so the senders may still
 * be running.
 */
package com.dramenia.resend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dramenia.model.EntryState;
import com.dramenia.model.Feedback;
import com.dramenia.model.FeedbackEntry;
import com.dramenia.model.FeedbackStatus;
import com.dramenia.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查失败的反馈并重发的线程类
 */
public final class FeedbackResendThread extends Thread {

    private Context context;
    /**
     * Static, so every instance of this thread shares one pool, and at most three senders run at
     * once across all resend threads.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * 构造一个FeedbackResendThread实例
     *
     * @param context 当前context
     */
    public FeedbackResendThread(final Context context) {
        this.context = context;
    }

    public final void run() {
        Feedback feedback;

        final List<Feedback> resenders = new ArrayList<Feedback>();
        final SharedPreferences sharedFeedback = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
        final Map<String, ?> preferences = sharedFeedback.getAll();

        String str;
        JSONArray jsonArray;

        // 枚举当前stored的所有反馈
        for (String timestamp : preferences.keySet()) {
            str = sharedFeedback.getString(timestamp, null);
            // A text check before parsing: null or empty values, and values without the substring
            // "fail", are skipped. A value that does not parse into a Feedback is also dropped
            // without notice.
            if (TextUtil.isEmpty(str) || str.indexOf("fail") == -1) continue;
            try {
                jsonArray = new JSONArray(str);
                feedback = new Feedback(jsonArray);
                resenders.add(feedback);
            } catch (final Exception e) {
            }
        }

        boolean hasResendEntry = false;
        int entryIter = -1;
        // 重试所有失败的Fb Entries
        for (Feedback feedbackInstance : resenders) {
            final FeedbackStatus flag = feedbackInstance.status;
            // Feedback with status Normal or PureSending is not retried, even if some of its
            // entries are marked Fail.
            if (flag == FeedbackStatus.Normal || flag == FeedbackStatus.PureSending) {
                continue;
            }
            entryIter = -1;
            for (FeedbackEntry fbEntry : feedbackInstance.entries) {
                // 执行fail的Entry
                entryIter++;
                if (fbEntry.state == EntryState.Fail) {
                    // The stored array is reread and the element at the entry's position
                    // (entryIter) is replaced by the entry JSON, now set to Resending. This is
                    // committed synchronously before the send is queued, and the sender receives
                    // that same updated object. If the JSON cannot be handled, the entry is
                    // skipped and not sent.
                    final String json = sharedFeedback.getString(feedbackInstance.key, null);
                    try {
                        jsonArray = new JSONArray(json);
                        final JSONObject ext = fbEntry.json;
                        ext.put("state", EntryState.Resending);
                        jsonArray.put(entryIter, ext);
                        sharedFeedback.edit().putString(feedbackInstance.key, jsonArray.toString()).commit();
                    } catch (final JSONException e) {
                        continue;
                    }
                    final FeedbackSender worker = new FeedbackSender(fbEntry.json, context);
                    executor.submit(worker);
                    hasResendEntry = true;
                }
            }
        }

        // 发送Broadcast
        if (hasResendEntry) {
            final Intent intent = new Intent().setAction("postFeedbackFinished");
            context.sendBroadcast(intent);
        }
    }
}
