package com.zalrador.merokhel.android.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that ignores swipes: its pages change only through currentItem, which the category
 * tabs set.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Touches are never intercepted, so they still reach the views inside the page.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    /**
     * The pager consumes no touch itself, so a drag never changes the page.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
