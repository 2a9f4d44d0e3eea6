/*
 * Base for the app's activities: each onResume and onPause is reported to StatisticsAgent right
 * after the framework call, showToast shows a long toast, and initialize is an empty hook that
 * subclasses can extend.
 */
package com.valrevik.base;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.analytics.agent.StatisticsAgent;

public abstract class BaseActivity extends Activity {

    /**
     * Simple name of the runtime subclass rather than BaseActivity, because getClass is resolved
     * on the instance.
     */
    public final String className = this.getClass().getSimpleName();

    protected void initialize() {
        
    }

    public void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_LONG).show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

}
