/*
 * Serves the guide activity's prebuilt page views to a ViewPager. Each page's key object is the
 * View itself: it is added to the container when instantiated and removed when destroyed.
 * saveState returns null, so nothing is saved, and the update hooks do nothing.
 */
package com.evbetor.dotdot;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(final GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.activity.pages.get(position));
    }

    @Override
    public int getCount() {
        return this.activity.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.activity.pages.get(position));
        // Returning the view itself as the key is what lets isViewFromObject match pages by
        // identity.
        return this.activity.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }
}
