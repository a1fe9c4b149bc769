/*
 * Builds the input screen for InputActivity as a single text field pinned to the top of a
 * ConstraintLayout. The field is prefilled from db with either the stored SSID or the stored
 * password, depending on the style passed in.
 */
package com.obsavik.artibomanager.activity.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.InputActivity
import com.obsavik.artibomanager.library.InputStyle
import com.obsavik.artibomanager.library.db
import com.obsavik.artibomanager.wiget.textField
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.wrapContent

class InputActivityUI(val style: InputStyle) : AnkoComponent<InputActivity> {
    override fun createView(ui: AnkoContext<InputActivity>): ConstraintLayout {
        // Only SSID_NAME reads db.ssid, so every other InputStyle, including any added later,
        // prefills the field with db.password.
        val value = if (style == InputStyle.SSID_NAME) db.ssid else db.password

        return ui.constraintLayout {
            val textField = textField(style.form) {
                id = R.id.textView
                // editText is nullable, so the prefill is skipped when the field has no inner
                // EditText.
                editText?.setText(value)
            }.lparams(width = 0, height = wrapContent)

            applyConstraintSet {
                // The lparams width of 0 plus both side constraints makes the field stretch
                // between the two 32dp side margins instead of sizing to its content.
                textField {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to TOP of PARENT_ID margin dip(32)
                    )
                }
            }
        }
    }
}
