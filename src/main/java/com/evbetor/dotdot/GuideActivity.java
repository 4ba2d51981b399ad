/*
 * Shows a three-page introduction in a ViewPager with a row of three dot indicators. At first the
 * first dot is drawn large and the others small, marking page one as current. The inflated page
 * views are kept in pages and the dot views in dots, and the pager's adapter and page-change
 * listener are each built with this activity. home goes back to the menu.
 */
package com.evbetor.dotdot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuideActivity extends Activity {
    private ViewPager pager;
    private ViewGroup root;
    ArrayList<View> pages;
    ImageView[] dots;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        View pic1 = inflater.inflate(R.layout.guide_01, null);
        View pic2 = inflater.inflate(R.layout.guide_02, null);
        View pic3 = inflater.inflate(R.layout.guide_03, null);

        this.pages = new ArrayList<View>();
        this.pages.add(pic1);
        this.pages.add(pic2);
        this.pages.add(pic3);

        // The root is inflated before setContentView so that the pager and the dots can be looked
        // up in it and given their backgrounds first.
        this.root = ((ViewGroup) inflater.inflate(R.layout.guide, null));

        this.pager = (ViewPager) this.root.findViewById(R.id.guide_pager);

        ImageView dot1 = (ImageView) this.root.findViewById(R.id.guide_dot_1);
        dot1.setBackgroundResource(R.drawable.dot_large);

        ImageView dot2 = (ImageView) this.root.findViewById(R.id.guide_dot_2);
        dot2.setBackgroundResource(R.drawable.dot_small);

        ImageView dot3 = (ImageView) this.root.findViewById(R.id.guide_dot_3);
        dot3.setBackgroundResource(R.drawable.dot_small);

        this.dots = new ImageView[]{dot1, dot2, dot3};

        setContentView(this.root);

        this.pager.setAdapter(new GuidePagerAdapter(this));
        this.pager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    public void home(View view) {

        Intent intent = new Intent(this, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, the activities above an existing MainActivity in the task
        // are finished. The guide therefore closes on the way back instead of being left on the
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
