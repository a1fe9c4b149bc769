/*
 * Holds a shared colour and a view id that is generated once, on first use.
 */
package com.obsavik.artibomanager.library

import android.graphics.Color
import android.view.View

object Ui {
    val COLOR_SKYBLUE = Color.parseColor("#0b90e3")
    val textView = View.generateViewId()
}

val kId = Ui
