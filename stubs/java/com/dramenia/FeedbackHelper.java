// Stand-in for the feedback SDK's form: a dialog to write a feedback, which is stored in the
// "feedback" SharedPreferences and sent in the background.
package com.dramenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.dramenia.model.EntryState;
import com.dramenia.resend.FeedbackSender;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackHelper {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "feedback-sender");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private FeedbackHelper() {
    }

    public static void show(final Activity activity) {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("建议反馈")
                .setView(input)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(activity, input.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void send(Activity activity, String text) {
        if (text == null || text.trim().length() == 0) {
            Toast.makeText(activity, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = activity.getApplicationContext();
        if (context == null) {
            context = activity;
        }
        SharedPreferences prefs = context.getSharedPreferences("feedback", 0);
        JSONObject entry = new JSONObject();
        try {
            long stamp = System.currentTimeMillis();
            while (prefs.contains(String.valueOf(stamp))) {
                stamp++;
            }
            String key = String.valueOf(stamp);
            entry.put("feedback_id", key);
            entry.put("entry_id", 0);
            entry.put("content", text);
            entry.put("state", EntryState.Sending.toString());
            JSONArray array = new JSONArray();
            array.put(entry);
            prefs.edit().putString(key, array.toString()).commit();
        } catch (JSONException ex) {
            return;
        }
        EXECUTOR.execute(new FeedbackSender(entry, context));
        Toast.makeText(activity, "正在发送...", Toast.LENGTH_SHORT).show();
    }
}
