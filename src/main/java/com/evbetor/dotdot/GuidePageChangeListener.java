/*
 * Keeps the guide's indicator dots in step with the ViewPager: on each page selection the dot at
 * the page's index gets the active shape and each other dot the inactive one.
 */
package com.evbetor.dotdot;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(final GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Dots map to pages by index; if there are fewer dots than pages, selecting a later page
        // leaves no dot active.
        for (int i = 0; i < this.activity.dots.length; i++) {
            if (position != i) {
                this.activity.dots[i].setBackgroundResource(R.drawable.dot_shape_inactive);
            } else {
                this.activity.dots[i].setBackgroundResource(R.drawable.dot_shape_active);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
