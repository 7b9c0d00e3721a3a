/*
 * Callback that receives a ScrollViewExt with its new and old x and y positions.
 */
package com.zalrinex.android.activities.custom;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
