@file:JvmName("SSButtonKt")

package com.obsavik.artibomanager.wiget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Anko DSL builder for a filled button; theme 0 uses the parent context unchanged.
 */
inline fun ViewManager.ssButton(
    text: String,
    init: SSButton.() -> Unit
): SSButton {
    return ankoView({ SSButton(text, false, it) }, theme = 0) { init() }
}
