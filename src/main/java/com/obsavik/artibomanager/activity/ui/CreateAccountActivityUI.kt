/*
 * Builds the account-creation screen as a constraint layout, stacking one text field per entry of
 * Constants.allFields, then a next button with a loading indicator over it, a hint text and a
 * close button. Each created field is appended to the textFields list passed in, and later code
 * reads that list by index: the confirm field's watcher reads index 2 and the next button is
 * anchored below index 3. Pressing next, or the keyboard's done action in any field, calls the
 * owner's handleOk, while the close button finishes the owner.
 */
package com.obsavik.artibomanager.activity.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.CreateAccountActivity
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
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onEditorAction

/**
 * textFields is filled while createView runs, so any index read here assumes the list held no
 * fields before that call.
 */
class CreateAccountActivityUI(var textFields: ArrayList<TextField>):
    AnkoComponent<CreateAccountActivity> {

    /**
     * Fields are laid out before the button because the button's constraints refer to
     * textFields[3], which exists only after the loop.
     */
    override fun createView(ui: AnkoContext<CreateAccountActivity>): ConstraintLayout = with(ui) {
        constraintLayout {

            // Fields are created in the order of Constants.allFields, and that order decides both
            // their vertical stacking and their indexes in textFields.
            Constants.allFields.forEach { data ->
                val field = ankoView({ TextField(data, it) }, 0) {
                    // The password field's keyboard action is set to next, so it does not fire the
                    // done branch below.
                    if (data == Constants.passwordForm) {
                        editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
                    } else if (data == Constants.passwordConfirmForm) {
                        // Only the confirm field gets this watcher, so a mismatch is shown on the
                        // confirm field alone.
                        editText?.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                                // The check runs only when the confirm text changes; later edits
                                // to the field at index 2 do not run it again.
                                if (textFields[2].editText?.text.toString() != s?.toString()) {
                                    error = data.errorMessage
                                } else {
                                    error = ""
                                }
                            }

                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {

                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                            }
                        })
                    }
                    // Only IME_ACTION_DONE is handled; other action ids fall through the when
                    // without effect.
                    editText?.onEditorAction { _, actionId, _ ->
                        when (actionId) {
                            EditorInfo.IME_ACTION_DONE -> {
                                owner.handleOk()
                            }
                        }
                    }
                }
                // Width 0 with both side constraints lets the field stretch between the 32 dp
                // margins.
                field.layoutParams = ConstraintLayout.LayoutParams(0, wrapContent)
                // Adding before the constraints are applied keeps this field's index equal to its
                // position in Constants.allFields.
                textFields.add(field)
                applyConstraintSet {
                    field {
                        connect (
                            Side.LEFT to Side.LEFT of PARENT_ID margin context.dip(32),
                            Side.RIGHT to Side.RIGHT of PARENT_ID margin context.dip(32)
                        )
                        // For the first field childCount is 1, so getChildAt(-1) is out of range
                        // and returns null, sending it to the parent top branch.
                        run {
                            // the field itself is the last child, so this is the view above it
                            val lastField = getChildAt(childCount - 2)
                            // Each later field hangs 4 dp below the view added just before it,
                            // forming one column.
                            if (lastField != null) {
                                connect (
                                    Side.TOP to Side.BOTTOM of lastField margin context.dip(4)
                                )
                            } else {
                                connect (
                                    Side.TOP to Side.TOP of PARENT_ID margin context.dip(32)
                                )
                            }
                        }
                    }
                }
            }

            // The id set here gives the constraint set a view to refer to when placing the
            // indicator and hint.
            val btnNext = ankoView({ SSButton(R.string.btn_next.locale, false, it) }, 0) {
                id = R.id.btnIndicator
                onClick {
                    owner.handleOk()
                }
            }
            // As with the fields, width 0 makes the button span between its left and right
            // margins.
            btnNext.layoutParams = ConstraintLayout.LayoutParams(0, wrapContent)

            // prepare is an extension from this project, applied before the view is placed.
            val imbAVL = customView<AVLoadingIndicatorView> {
                prepare()
            }
            // The indicator is a fixed 30 by 30 dp square, unlike the full-width views above it.
            imbAVL.layoutParams = ConstraintLayout.LayoutParams(context.dip(30),context.dip(30))

            val tvAccount = textView {
                id = View.generateViewId()
                setText(R.string.account_hint)
            }

            // This button finishes the owner activity, closing the screen without calling
            // handleOk.
            val btnBack = ankoView({ TextButton(R.string.btn_sign_close.locale, it) }, 0) {
                onClick {
                    owner.finish()
                }
            }

            // One constraint set places all four trailing views, after every field already has its
            // place.
            applyConstraintSet {
                btnNext {
                    connect (
                        Side.LEFT to Side.LEFT of PARENT_ID margin context.dip(32),
                        Side.RIGHT to Side.RIGHT of PARENT_ID margin context.dip(32),
                        Side.TOP to Side.BOTTOM of textFields[3] margin context.dip(44)
                    )
                }
                tvAccount {
                    connect (
                        Side.LEFT to Side.LEFT of PARENT_ID margin context.dip(32),
                        Side.TOP to Side.BOTTOM of btnNext margin context.dip(8)
                    )
                }
                // Tying both top and bottom to tvAccount centers the button vertically on the hint
                // text, 4 dp to its right.
                btnBack {
                    connect (
                        Side.LEFT to Side.RIGHT of tvAccount margin context.dip(4),
                        Side.TOP to Side.TOP of tvAccount,
                        Side.BOTTOM to Side.BOTTOM of tvAccount
                    )
                }
                // Constraining all four sides to btnNext centers the indicator over the button.
                imbAVL {
                    connect (
                        Side.LEFT to Side.LEFT of btnNext,
                        Side.RIGHT to Side.RIGHT of btnNext,
                        Side.TOP to Side.TOP of btnNext,
                        Side.BOTTOM to Side.BOTTOM of btnNext
                    )
                }
            }
        }
    }
}
