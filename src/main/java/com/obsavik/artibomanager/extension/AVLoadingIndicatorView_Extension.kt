/*
 * Configures a loading indicator in one call: a fixed view id, the ball-triangle animation, white
 * color, and starting hidden.
 */
package com.obsavik.artibomanager.extension

import android.graphics.Color

import com.obsavik.artibomanager.R
import com.wang.avi.AVLoadingIndicatorView

fun AVLoadingIndicatorView.prepare() {
    id = R.id.indicatorView
    setIndicator("BallTrianglePathIndicator")
    setIndicatorColor(Color.WHITE)
    isHidden = true
}
