/*
 * Badge that inserts itself into the layout. The constructor puts a FrameLayout in the target's
 * place, at the same index with the same layout params, moves the target inside it and adds the
 * badge on top at the top end corner. ShowBadge then sets the number and shows or hides the badge.
 */
package com.fenratro.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A count badge over the top right corner of its target view; hidden while the count is 0. */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        // The target must already be attached to a parent ViewGroup.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, params);
        frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setBackgroundColor(Color.RED);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setPadding(4, 0, 4, 0);
        setVisibility(View.GONE);
    }

    public void ShowBadge(int count) {
        setText(String.valueOf(count));
        // A negative count hides the badge as well.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
