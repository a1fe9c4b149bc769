@file:JvmName("TextFieldKt")

package com.obsavik.artibomanager.wiget

import android.view.ViewManager
import com.obsavik.artibomanager.model.TextFieldData
import org.jetbrains.anko.custom.ankoView

/**
 * Anko DSL builder; theme 0 uses the parent context unchanged.
 */
inline fun ViewManager.textField(
    data: TextFieldData,
    init: TextField.() -> Unit
) : TextField {
    return ankoView({ TextField(data, it) }, theme = 0) { init() }
}
