/*
 * Builds the register screen for entering a name with Anko, adding a text field, two description
 * labels and a next button to the parent of the given container, then placing them with one
 * constraint set. The keyboard's done key and the button both pass the text field to the owning
 * InputArtiboNameFragment's handleDone. If the container's parent is not a _ConstraintLayout, the
 * safe cast yields null and no views are added.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.hideKeyboard
import com.obsavik.artibomanager.fragment.register.InputArtiboNameFragment
import com.obsavik.artibomanager.library.InputStyle
import com.obsavik.artibomanager.library.Ui
import com.obsavik.artibomanager.wiget.SSButton
import com.obsavik.artibomanager.wiget.TextField
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onEditorAction
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class InputArtiboNameFragmentUI : BaseRegisterComponet<InputArtiboNameFragment>() {
    override fun <T> AnkoContext<T>.prepareUi(owner: RegisterActivity, context: AnkoContext<T>, container: _ConstraintLayout) {
        // The style gives the field's form and the text of the first description.
        var style = InputStyle.ARTIBO_NAME
        // The views are placed in the container's parent layout, if it is a constraint layout
        (container.parent as? _ConstraintLayout)?.apply {
            // Every view uses MATCH_CONSTRAINT width, so its width comes from the left and right
            // constraints below: 32dp on each side, making each view as wide as the parent minus
            // 64dp.
            val textField = ankoView({ TextField(style.form, it) }, theme = 0) {
                // applyConstraintSet needs an id on each view it positions; the field gets a fixed
                // resource id and the other views get generated ones.
                id = R.id.textView
                // If the TextField has no editText, no done handler is attached, and only the
                // button can submit.
                editText?.apply {
                    // Asking for the done action makes the keyboard send IME_ACTION_DONE, the only
                    // action id the handler below reacts to.
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    // handleDone receives this@ankoView, the TextField, not the inner EditText;
                    // any other action id is ignored.
                    onEditorAction { _, actionId, _ ->
                        when (actionId) {
                            EditorInfo.IME_ACTION_DONE -> {
                                (context.owner as? InputArtiboNameFragment)?.handleDone(this@ankoView)
                            }
                        }
                    }
                }
            }.lparams(width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height = wrapContent)

            val descriptionView = textView(style.description) {
                id = View.generateViewId()
                textSize = 12f
            }.lparams(width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height = wrapContent)

            // Unlike the first label, this text comes from a string resource through the locale
            // extension and is drawn in Ui.COLOR_SKYBLUE.
            val descriptionView2 = textView(R.string.register_name_description.locale) {
                id = View.generateViewId()
                textColor = Ui.COLOR_SKYBLUE
                textSize = 12f
            }.lparams(width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height = wrapContent)

            val btnNext = ankoView({ SSButton(R.string.btn_next.locale, false, it) }, theme = 0) {
                onClick {
                    // The owner is checked before the cast, so the click does nothing for any
                    // other owner; the keyboard is hidden before handleDone runs.
                    if (context.owner is InputArtiboNameFragment) {
                        textField.hideKeyboard()
                        (context.owner as InputArtiboNameFragment).handleDone(textField)
                    }
                }
            }.lparams(width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height = wrapContent)


            // The views stack top-down from the parent's top: the field 32dp down, then the first
            // description 8dp below it.
            applyConstraintSet {
                textField {
                    connect(
                            LEFT to LEFT of PARENT_ID margin dip(32),
                            RIGHT to RIGHT of PARENT_ID margin dip(32),
                            TOP to TOP of PARENT_ID margin dip(32)
                    )
                }
                descriptionView {
                    connect(
                            LEFT to LEFT of PARENT_ID margin dip(32),
                            RIGHT to RIGHT of PARENT_ID margin dip(32),
                            TOP to BOTTOM of textField margin dip(8)
                    )
                }
                // Tied both above and below with no margins, this wrap-content label is centered
                // by default in the space between the first description and the button.
                descriptionView2 {
                    connect(
                            LEFT to LEFT of PARENT_ID margin dip(32),
                            RIGHT to RIGHT of PARENT_ID margin dip(32),
                            TOP to BOTTOM of descriptionView,
                            BOTTOM to TOP of btnNext
                    )
                }
                // The button hangs from descriptionView, not descriptionView2, so the 80dp gap is
                // the space the second label sits in.
                btnNext {
                    connect(
                            LEFT to LEFT of PARENT_ID margin dip(32),
                            RIGHT to RIGHT of PARENT_ID margin dip(32),
                            TOP to BOTTOM of descriptionView margin dip(80)
                    )
                }
            }
        }
    }
}
