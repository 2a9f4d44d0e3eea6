/*
 * Extends BaseActivity with a sealed initialize, which prepares the AppHelper singleton, and an
 * initAd step, which puts a black AdBanner into the layout's ad container. initAd finds the
 * container with findViewById, so it only works after the content view is set. A layout without
 * that id gets no banner and raises no error.
 */
package com.valrevik.base;

import android.common.AdBanner;
import android.common.AdButtonType;
import android.common.AppHelper;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevik.R;

public abstract class BaseAdActivity extends BaseActivity {

    /**
     * One instance is shared by all activities: full width, wrapped height, centered vertically,
     * and built once in the static block.
     */
    private static final LinearLayout.LayoutParams adLayoutParams;
    
    static {
        
        adLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        adLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    }

    @Override
    protected final void initialize() {
        super.initialize();
        Context context = this.getApplicationContext();
        AppHelper appHelper = AppHelper.getInstance(context);

        appHelper.prepare();
    }


    protected final void initAd() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ad_container);
        
        if (container != null) {

            // Children with ids 2 and 3 inside the banner are cast to TextView; if either is
            // missing or is another type, the call or the cast throws.
            AdBanner adWidget = new AdBanner(this, AdButtonType.AdFree_Button);
            adWidget.setBackgroundColor(Color.BLACK);
            adWidget.show();
            ((TextView) adWidget.findViewById(2)).setTextColor(Color.WHITE);
            ((TextView) adWidget.findViewById(3)).setTextColor(Color.GRAY);
            container.addView(adWidget, adLayoutParams);
            container.setBackgroundColor(Color.BLACK);
            Log.i("", "init ad done");
        }
    }
}
