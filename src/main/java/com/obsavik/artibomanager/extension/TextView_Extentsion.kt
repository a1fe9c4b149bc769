/*
 * Sets a TextView's font, size and color in one call; the three public helpers differ only in
 * typeface and share setFont for size and color.
 */
package com.obsavik.artibomanager.extension

import android.graphics.Typeface
import android.widget.TextView

fun TextView.setBoldFont(fontSize: Float, textColor: Int) {
    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    setFont(fontSize, textColor)
}

fun TextView.setRegularFont(fontSize: Float, textColor: Int) {
    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    setFont(fontSize, textColor)
}

fun TextView.setLightFont(fontSize: Float, textColor: Int) {
    // Light weight comes from the sans-serif-light family name rather than a style flag.
    typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    setFont(fontSize, textColor)
}

private fun TextView.setFont(fontSize: Float, textColor: Int) {
    // textSize is in scaled pixels and every size is multiplied by 1.375, so fontSize 16f gives
    // 22sp.
    textSize = fontSize * 1.375f
    setTextColor(textColor)
}
