/*
 * Tints a drawable with one color, choosing the color-filter API by platform level so one call
 * works on old and new devices.
 */
package com.obsavik.artibomanager.extension

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build

fun Drawable.setColorFilter(color: Int) {
    // Android Q and later take a BlendModeColorFilter. Older versions use the two-argument
    // setColorFilter, which is a member of Drawable and so is chosen over this extension instead
    // of recursing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
        this.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {

        @Suppress("DEPRECATION")
        this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
