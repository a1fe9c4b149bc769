/*
 * Colours and bolds one substring of a SpannableString, and logs instead of throwing when that
 * substring is missing.
 */
package com.obsavik.artibomanager.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.obsavik.artibomanager.library.Ui
import com.obsavik.artibomanager.library.Utility

/**
 * Styles only the first occurrence of text.
 */
fun SpannableString.bold(text: String, textColor: Int = Ui.COLOR_SKYBLUE) {

    // When text is absent this is -1, so setSpan throws and the catch leaves the string unstyled.
    val startIndex = this.indexOf(text)
    try {
        // Both spans share one range whose end is exclusive. For example, "key" found at index 4
        // covers 4 until 7.
        this.setSpan(
            ForegroundColorSpan(textColor),
            startIndex, startIndex + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    } catch (e: Exception) {
        // The exception is logged and not rethrown, so the caller never learns the text was
        // missing.
        Utility.debug("Bold Error")
    }
}
