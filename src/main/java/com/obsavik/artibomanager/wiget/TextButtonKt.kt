@file:JvmName("TextButtonKt")

package com.obsavik.artibomanager.wiget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Anko DSL builder; theme 0 uses the parent context unchanged.
 */
inline fun ViewManager.textButton(
    text: String,
    init: TextButton.() -> Unit
): TextButton {
    return ankoView({ TextButton(text, it) }, theme = 0) { init() }
}
