// Stand-in for the loading indicator library (com.wang.avi), which no package registry serves:
// only the members this app calls. It draws three dots in a triangle, in its colour, while it is visible.
package com.wang.avi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

class AVLoadingIndicatorView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var indicator = ""

    /**
     * The name never changes the drawing here; the library picks an animated indicator by it.
     */
    fun setIndicator(name: String) {
        indicator = name
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 8f
        canvas.drawCircle(width / 2f, radius, radius, paint)
        canvas.drawCircle(radius, height - radius, radius, paint)
        canvas.drawCircle(width - radius, height - radius, radius, paint)
    }
}
