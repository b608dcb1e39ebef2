// Stand-in for the Alerter library (com.tapadoo:alerter): a coloured banner with a title and a text at the top of an activity.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Builds a banner and shows it over the activity's content, on the decor view's top edge. The
 * banner removes itself after {@link #DURATION_MILLIS}.
 */
public class Alerter {

    private static final long DURATION_MILLIS = 3000;

    private final Activity activity;
    private final LinearLayout banner;
    private final TextView tvTitle;
    private final TextView tvText;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        banner.setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(activity);
        tvTitle.setTextColor(0xFFFFFFFF);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvText = new TextView(activity);
        tvText.setTextColor(0xFFFFFFFF);
        banner.addView(tvTitle);
        banner.addView(tvText);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    /**
     * The banner has no icon, so there is nothing to pulse.
     */
    public Alerter enableIconPulse(boolean pulse) {
        return this;
    }

    public Alerter setBackgroundColor(@ColorRes int colorResId) {
        banner.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public Alerter setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public Alerter setText(String text) {
        tvText.setText(text);
        return this;
    }

    /**
     * Adds the banner to the top of the decor view and posts its removal.
     */
    public void show() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> decorView.removeView(banner), DURATION_MILLIS);
    }
}
