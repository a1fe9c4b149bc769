/*
 * View helpers for toggling visibility and giving a view a rounded, optionally bordered background
 * built from the rounded drawable.
 */
package com.obsavik.artibomanager.extension

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.obsavik.artibomanager.R

var View.isHidden: Boolean
    get(){
        // Only INVISIBLE counts as hidden, so a GONE view reads false; setting true keeps the
        // view's layout space.
        return this.visibility == View.INVISIBLE
    }
    set(value){
        this.visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

fun View.setCornerRadius(backgroundColor: Int, radius: Int, strokeWidth: Int = 0, strokeColor: Int = 0){
    // The drawable is mutated and a new instance is built from its constant state, and that
    // instance receives the color and radius below.
    val drawable = resources.getDrawable(R.drawable.rounded, null).mutate()
    background = drawable.constantState?.newDrawable()

    (background as? GradientDrawable)?.apply {
        setColor(backgroundColor)
        cornerRadius = radius.toFloat()

        // The default strokeWidth of 0 leaves no border.
        if (strokeWidth > 0){
            setStroke(strokeWidth, strokeColor)
        }
    }
}
