// Stand-in for com.willy.ratingbar.ScaleRatingBar (the rating-bar library is not served): a row of
// five stars; tapping a star sets the rating to that star's number. Only the members the app calls.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScaleRatingBar extends LinearLayout {
    /** Told of every change of the rating; fromUser is true when a star was tapped. */
    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser);
    }

    static final int STARS = 5;
    static final int FILLED = Color.parseColor("#FFC107"), EMPTY = Color.parseColor("#9E9E9E");

    private float rating;
    private OnRatingChangeListener listener;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 1; i <= STARS; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(40);
            star.setPadding(8, 0, 8, 0);
            star.setContentDescription(String.valueOf(i));
            float value = i;
            star.setOnClickListener(v -> change(value, true));
            addView(star);
        }
        change(0, false);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        change(rating, false);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void change(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(STARS, value));
        for (int i = 0; i < STARS; i++) ((TextView) getChildAt(i)).setTextColor(i < Math.round(rating) ? FILLED : EMPTY);
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
    }
}
