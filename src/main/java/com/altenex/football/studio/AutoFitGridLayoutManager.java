package com.altenex.football.studio;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid with as many columns of columnWidth as its width holds, and at least one.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {
    private final int columnWidth;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.columnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int spanCount = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / columnWidth);
        if (spanCount != getSpanCount()) {
            setSpanCount(spanCount);
        }
        super.onLayoutChildren(recycler, state);
    }
}
