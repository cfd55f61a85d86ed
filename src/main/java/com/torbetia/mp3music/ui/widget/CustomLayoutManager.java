/*
 * After each layout pass and each horizontal scroll, rescales every visible child by its distance
 * from the horizontal middle.
 */
package com.torbetia.mp3music.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the playlist out as a carousel: the item in the centre is full size, the others shrink with their distance.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    public void scaleChildren() {
        // Half the width is floored at 1, so the division below never divides by zero before the
        // first measure.
        float center = Math.max(1f, getWidth() / 2f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Scale falls linearly from 1 at the centre to 0.7 at half a width away, and stays at
            // 0.7 beyond that. With a width of 1000, a child centred at 250 gets 1 − 0.3·0.5 =
            // 0.85.
            float scale = 1f - 0.3f * Math.min(1f, Math.abs(center - childCenter) / center);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
