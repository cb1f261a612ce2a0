/*
 * Holds the refresh and load-more flags as plain public fields with setters. It draws nothing of
 * its own, and OnLoadListener declares no methods, so the listener is only stored.
 */
package com.telvonia.browser.rosemary.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a list and its refresh and load-more state.
 */
public class PtrLayout extends FrameLayout {
    public boolean hasMore;
    public boolean refreshing;
    public OnLoadListener onLoadListener;

    public interface OnLoadListener {
    }

    public PtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Only records the new hasMore, just as setHasMore does; refreshing keeps its value.
     */
    public void finishLoadMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
