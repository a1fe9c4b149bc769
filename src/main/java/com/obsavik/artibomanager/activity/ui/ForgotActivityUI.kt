/*
 * Builds the forgot-password screen in code with Anko: a hint text, an email field, a next button,
 * a close button and a loading indicator, all placed inside one ConstraintLayout. The keyboard's
 * Done action and the next button both call the owning activity's handleDone with the same email
 * field, so both paths share one submit routine, and the close button finishes the activity. Views
 * are created first and positioned afterwards by a single constraint set that stacks them top to
 * bottom: hint, field, next button, close button.
 */
package com.obsavik.artibomanager.activity.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintSet
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.ForgotActivity
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.prepare
import com.obsavik.artibomanager.library.Constants
import com.obsavik.artibomanager.wiget.SSButton
import com.obsavik.artibomanager.wiget.TextButton
import com.obsavik.artibomanager.wiget.TextField
import com.wang.avi.AVLoadingIndicatorView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onEditorAction

/**
 * The activity is reached through owner, so the layout holds no state of its own beyond the view
 * references used to wire constraints.
 */
class ForgotActivityUI: AnkoComponent<ForgotActivity> {
    override fun createView(ui: AnkoContext<ForgotActivity>) = with(ui) {
        constraintLayout {
            val descriptionView = textView {
                // A constraint set links views by id, so the hint needs a real id before the
                // constraints below can point at it.
                id = View.generateViewId()
                text = R.string.forgot_hint.locale
            }.lparams(width = 0, height = wrapContent)

            // The textField@ label lets the Done listener pass the TextField itself, not its inner
            // EditText, matching what the next button passes.
            val emailField = ankoView({ TextField(Constants.emailForm, it) }, theme = 0) textField@{
                // The safe calls mean nothing is wired if the TextField exposes no EditText.
                editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                // Only the Done action submits; any other editor action reaches the listener and
                // is ignored.
                editText?.onEditorAction { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        owner.handleDone(this@textField)
                    }
                }
            }.lparams(width = matchParent, height = wrapContent)

            // A width of 0 is match-constraint in ConstraintLayout, so the button's width comes
            // from its left and right connections, inset 32dp from each parent edge.
            val btnOk = ankoView({ SSButton(R.string.btn_next.locale, false, it) }, theme = 0) {
                // This fixed resource id is what the constraint set uses when other views, such as
                // the indicator, are anchored to the button.
                id = R.id.btnIndicator
                onClick { owner.handleDone(emailField) }
            }.lparams(width = 0, height = wrapContent)

            val btnBack = ankoView({ TextButton(R.string.btn_forgot_close.locale, it) }, theme = 0) {
                onClick { owner.finish() }
            }

            val indicatorView = customView<AVLoadingIndicatorView> {
                // The indicator is kept at a fixed 30dp square.
                prepare()
            }.lparams(width = dip(30), height = dip(30))

            // Constraints are applied after every child exists, because each connection refers to
            // views created above.
            applyConstraintSet {
                descriptionView {
                    connect(
                        ConstraintSetBuilder.Side.LEFT to ConstraintSetBuilder.Side.LEFT of ConstraintSet.PARENT_ID margin context.dip(32),
                        ConstraintSetBuilder.Side.RIGHT to ConstraintSetBuilder.Side.RIGHT of ConstraintSet.PARENT_ID margin context.dip(32),
                        ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.TOP of ConstraintSet.PARENT_ID margin context.dip(32)
                    )
                }

                emailField {
                    connect(
                        ConstraintSetBuilder.Side.LEFT to ConstraintSetBuilder.Side.LEFT of ConstraintSet.PARENT_ID margin context.dip(32),
                        ConstraintSetBuilder.Side.RIGHT to ConstraintSetBuilder.Side.RIGHT of ConstraintSet.PARENT_ID margin context.dip(32),
                        ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.BOTTOM of descriptionView margin context.dip(32)
                    )
                }

                btnOk {
                    connect(
                        ConstraintSetBuilder.Side.LEFT to ConstraintSetBuilder.Side.LEFT of ConstraintSet.PARENT_ID margin context.dip(32),
                        ConstraintSetBuilder.Side.RIGHT to ConstraintSetBuilder.Side.RIGHT of ConstraintSet.PARENT_ID margin context.dip(32),
                        ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.BOTTOM of emailField margin context.dip(44)
                    )
                }

                btnBack {
                    // With no margins, the close button is pulled equally toward both parent sides
                    // and ends up horizontally centered, 4dp below the next button.
                    connect(
                        ConstraintSetBuilder.Side.LEFT to ConstraintSetBuilder.Side.LEFT of ConstraintSet.PARENT_ID,
                        ConstraintSetBuilder.Side.RIGHT to ConstraintSetBuilder.Side.RIGHT of ConstraintSet.PARENT_ID,
                        ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.BOTTOM of btnOk margin context.dip(4)
                    )
                }

                // The loading indicator sits on top of the send button
                indicatorView {
                    // Anchoring all four sides to the button centers the 30dp indicator both
                    // horizontally and vertically within the button's bounds.
                    connect(
                        ConstraintSetBuilder.Side.LEFT to ConstraintSetBuilder.Side.LEFT of btnOk,
                        ConstraintSetBuilder.Side.RIGHT to ConstraintSetBuilder.Side.RIGHT of btnOk,
                        ConstraintSetBuilder.Side.TOP to ConstraintSetBuilder.Side.TOP of btnOk,
                        ConstraintSetBuilder.Side.BOTTOM to ConstraintSetBuilder.Side.BOTTOM of btnOk
                    )
                }
            }
        }
    }
}
