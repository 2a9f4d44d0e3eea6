/*
 * Pages a ViewPager through a fixed list of prebuilt views and logs each callback under the tag k.
 * Each page's key object is its own view, which is why isViewFromObject is an identity check.
 */
package com.valrevik.base.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

    private List list;

    public ViewPagerAdapter(List list) {
        this.list = list;
    }

    @Override
    public final void destroyItem(View view, int i, Object obj) {
        Log.d("k", "destroyItem");
        ((ViewPager) view).removeView((View) list.get(i));
    }

    @Override
    public final void finishUpdate(View view) {
        Log.d("k", "finishUpdate");
    }

    @Override
    public final int getCount() {
        Log.d("k", "getCount");
        return list.size();
    }

    @Override
    public final Object instantiateItem(View view, int i) {
        Log.d("k", "instantiateItem");
        ((ViewPager) view).addView((View) list.get(i), 0);
        return list.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        Log.d("k", "isViewFromObject");
        return view == obj;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
        Log.d("k", "restoreState");
    }

    @Override
    public final Parcelable saveState() {
        Log.d("k", "saveState");
        // Returning null saves no state, so restoreState has nothing to read back.
        return null;
    }

    @Override
    public final void startUpdate(View view) {
        Log.d("k", "startUpdate");
    }
}
