/*
 * A ViewPager that ignores touch: both touch handlers return swipeEnabled, which nothing here sets
 * true, so pages change only from code.
 */
package com.obsavik.artibomanager.wiget

import android.content.Context
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FixedViewPager : ViewPager {

    constructor(context: Context) : super(context)

    private var swipeEnabled = false

    override fun onTouchEvent(ev: MotionEvent?) = swipeEnabled

    override fun onInterceptTouchEvent(ev: MotionEvent?) = swipeEnabled

}
