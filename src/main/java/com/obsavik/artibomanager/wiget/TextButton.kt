/*
 * A borderless text-only button: a TextView in Ui.COLOR_SKYBLUE whose background is the theme's
 * selectableItemBackground, giving the standard touch feedback. textButton adds it from Anko
 * layouts.
 */
package com.obsavik.artibomanager.wiget

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.TextView
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.library.Ui
import org.jetbrains.anko.attr
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.textColor

class TextButton : TextView {

    constructor(context: Context) : super(context)

    constructor(text: String, context: Context) : this(context) {

        id = View.generateViewId()

        this.text = text
        textColor = Ui.COLOR_SKYBLUE
        // attr resolves the theme attribute on this view's context, and resourceId supplies the
        // drawable used as the background.
        backgroundResource = this.context.attr(R.attr.selectableItemBackground).resourceId

    }

}

inline fun ViewManager.textButton(
    text: String,
    init: TextButton.() -> Unit
): TextButton {
    return ankoView({ TextButton(text, it) }, theme = 0) { init() }
}
