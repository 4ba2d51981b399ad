/*
 * When an animation ends, fills the message view on the main screen, fades in the message box with
 * R.anim.translucent_anim and marks the box as shown on the activity. An empty html string shows
 * the allUpToDate resource string; any other text is rendered through Html.fromHtml.
 */
package com.evbetor.dotdot;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evbetor.util.SimpleAnimationListener;

class HtmlAnimationListener extends SimpleAnimationListener {
    final MainActivity activity;
    final String html;

    HtmlAnimationListener(final MainActivity activity, final String html) {
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final TextView textView = (TextView) this.activity.findViewById(R.id.message);
        final View messageBox = this.activity.findViewById(R.id.msgBox);
        // html must not be null, since equals is called on it.
        if (this.html.equals("")) {
            textView.setText(this.activity.getString(R.string.allUpToDate));
        } else {
            textView.setText(Html.fromHtml(this.html));
        }
        messageBox.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.translucent_anim));
        messageBox.setVisibility(View.VISIBLE);
        this.activity.msgBoxShown = true;
    }
}
