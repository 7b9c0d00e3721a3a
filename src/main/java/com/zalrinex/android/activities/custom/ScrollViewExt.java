package com.zalrinex.android.activities.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to a ScrollViewListener, and tells once the scroll
 * position stops moving after startScrollerTask.
 */
public class ScrollViewExt extends ScrollView {

    /** Délai entre deux lectures de la position de défilement (ms). */
    private static final int SCROLL_CHECK_DELAY = 100;

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    private ScrollViewListener scrollViewListener;
    private OnScrollStoppedListener onScrollStoppedListener;
    private int lastScrollY;

    // Compares the position with the one read a delay earlier, and looks again while it moves.
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY != getScrollY()) {
                startScrollerTask();
            } else if (onScrollStoppedListener != null) {
                onScrollStoppedListener.onScrollStopped();
            }
        }
    };

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener onScrollStoppedListener) {
        this.onScrollStoppedListener = onScrollStoppedListener;
    }

    public void startScrollerTask() {
        lastScrollY = getScrollY();
        postDelayed(scrollerTask, SCROLL_CHECK_DELAY);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
