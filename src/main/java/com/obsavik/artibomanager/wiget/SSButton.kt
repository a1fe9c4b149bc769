/*
 * A MaterialButton with 24dp rounded corners that takes either an outline style or a filled tint,
 * and blanks its label while loading. The constructor text is kept in currentText, so switching
 * isLoading off can restore it. ssButton builds the filled variant inside Anko layouts.
 */
package com.obsavik.artibomanager.wiget

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.base.MainApplication
import com.obsavik.artibomanager.library.Ui
import kotlin.properties.Delegates
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class SSButton : MaterialButton {

    var currentText = ""

    /**
     * Setting this to true clears the label, and setting it to false writes back currentText. If a
     * new label must survive a loading cycle, change currentText rather than text.
     */
    var isLoading by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            text = ""
        } else {
            text = currentText
        }
    }

    constructor(context: Context) : super(context)

    constructor(text: String, isOutline: Boolean, context: Context) : this(context) {

        id = View.generateViewId()

        cornerRadius = dip(24)

        currentText = text

        isAllCaps = false
        stateListAnimator = null
        this.text = text

        if (isOutline) {
            textColor = Ui.COLOR_SKYBLUE
        } else {
            backgroundTintList = ContextCompat.getColorStateList(MainApplication.applicationContext(), R.color.colorDefault)
        }

    }

}

/**
 * Anko DSL builder for a filled button; theme 0 uses the parent context unchanged.
 */
inline fun ViewManager.ssButton(
    text: String,
    init: SSButton.() -> Unit
): SSButton {
    return ankoView({ SSButton(text, false, it) }, theme = 0) { init() }
}
