@file:JvmName("BorderTextViewKt")

package com.obsavik.artibomanager.wiget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Anko DSL builder; theme 0 uses the parent context unchanged, and init runs on the new view.
 */
inline fun ViewManager.borderTextView(
    text: String,
    type: Int = 0,
    init: BorderTextView.() -> Unit
): BorderTextView {
    return ankoView({ BorderTextView(text, type, it) }, theme = 0) { init() }
}
