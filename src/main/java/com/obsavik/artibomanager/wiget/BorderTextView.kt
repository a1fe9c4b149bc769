/*
 * Builds a bordered, rounded label: a ConstraintLayout holding one TextView whose size, font and
 * border come from an integer type. The label is pinned to all four parent edges, so it sits
 * centred inside the border. The borderTextView extension creates it and adds it inside Anko DSL
 * blocks.
 */
package com.obsavik.artibomanager.wiget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.obsavik.artibomanager.extension.setBoldFont
import com.obsavik.artibomanager.extension.setCornerRadius
import com.obsavik.artibomanager.library.Ui
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class BorderTextView : ConstraintLayout {

    constructor(context: Context) : super(context)

    /**
     * Type 0 gives a wrap-content width, a 24dp height and a 12dp corner radius. Type 1 gives a
     * fixed 48x19dp box with a 9.5dp radius, which is half the height and so makes fully round
     * ends. Any other type leaves the layout params, font and border unset, but the label is still
     * pinned.
     */
    constructor(text: String, type: Int = 0, context: Context) : this(context) {

        // Both ids must exist before applyConstraintSet runs, because constraint sets refer to
        // views by id.
        id = View.generateViewId()

        val label = textView {
            id = View.generateViewId()
            this.text = text
        }

        when (type) {
            0 -> {
                layoutParams = ConstraintLayout.LayoutParams(wrapContent, dip(24))

                label.setBoldFont(8.5f, Ui.COLOR_SKYBLUE)

                // The width wraps the content, so four spaces on each side act as horizontal
                // padding; for example, "New" becomes "    New    ".
                label.text = String.format("    %s    ", text)

                setCornerRadius(0, dip(12f), dip(1), Color.parseColor("#90d4ff"))
            }
            1 -> {
                layoutParams = ConstraintLayout.LayoutParams(dip(48), dip(19))

                label.setBoldFont(8f, Ui.COLOR_SKYBLUE)

                setCornerRadius(0, dip(9.5f), dip(1), Ui.COLOR_SKYBLUE)
            }
        }

        // Pin the label to all four sides of the parent
        applyConstraintSet {
            label {
                connect(
                    Side.LEFT to Side.LEFT of ConstraintSet.PARENT_ID,
                    Side.RIGHT to Side.RIGHT of ConstraintSet.PARENT_ID,
                    Side.TOP to Side.TOP of ConstraintSet.PARENT_ID,
                    Side.BOTTOM to Side.BOTTOM of ConstraintSet.PARENT_ID
                )
            }
        }
    }
}

inline fun ViewManager.borderTextView(
    text: String,
    type: Int = 0,
    init: BorderTextView.() -> Unit
): BorderTextView {
    return ankoView({ BorderTextView(text, type, it) }, theme = 0) { init() }
}
