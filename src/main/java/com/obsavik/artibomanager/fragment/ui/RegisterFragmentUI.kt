/*
 * Builds the register screen's view tree in code with Anko. At the top is a step-progress image,
 * and below it a container holds a register button, five numbered hint rows and a rounded note
 * box. Each nested ConstraintLayout positions its own children with applyConstraintSet, which
 * refers to views by id, so every view that a constraint set names needs its id before that set
 * runs. The only behaviour is the button's click, which calls handleRegister on the owning
 * RegisterFragment.
 */
package com.obsavik.artibomanager.fragment.ui

import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.stringId
import com.obsavik.artibomanager.extension.setCornerRadius
import com.obsavik.artibomanager.extension.setRegularFont
import com.obsavik.artibomanager.fragment.RegisterFragment
import com.obsavik.artibomanager.library.Ui
import com.obsavik.artibomanager.wiget.BorderTextView
import com.obsavik.artibomanager.wiget.SSButton

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegisterFragmentUI : AnkoComponent<RegisterFragment> {
    /**
     * Inside with(ui), owner is the RegisterFragment, and the outer constraintLayout becomes the
     * returned root.
     */
    override fun createView(ui: AnkoContext<RegisterFragment>): ConstraintLayout = with(ui) {

        constraintLayout {

            // 스텝바 레이아웃
            val stepContainer = constraintLayout {
                // A generated id lets the root's constraint set attach mainContainer's top to this
                // bar's bottom.
                id = View.generateViewId()

                // Pinned to all four sides, the image is centred in the bar, which is full width
                // (0 means match constraints) and 80dp tall.
                val stepImage = imageView {
                    id = View.generateViewId()
                    setImageResource(R.drawable.img_progress_bar_step0)
                }

                applyConstraintSet {
                    stepImage {
                        connect(
                            LEFT to LEFT of PARENT_ID,
                            RIGHT to RIGHT of PARENT_ID,
                            TOP to TOP of PARENT_ID,
                            BOTTOM to BOTTOM of PARENT_ID
                        )
                    }
                }

            }.lparams(0, dip(80))

            // MainContainer
            val mainContainer = constraintLayout {
                id = View.generateViewId()

                // register artibo button
                val registerText = R.string.btn_register_artibo.locale
                // SSButton is built with the localized label, false and the context; theme = 0
                // applies no extra theme wrapper.
                val registerButton = ankoView({ SSButton(registerText, false, it) }, theme = 0) {
                    onClick { owner.handleRegister() }
                }.lparams(0, wrapContent)

                //hint text
                val hints = constraintLayout {
                    id = View.generateViewId()
                    // Every row is offset from the parent top by a fixed dip((i - 1) * 27), not
                    // chained to the row above. For example, i = 1 sits at 0dp and i = 5 at 108dp,
                    // so changing the row height means changing this 27.
                    for (i in 1..5) {
                        val textStep =
                            "%s %d".format(R.string.text_step.locale, i)

                        val numberText = ankoView({ BorderTextView(textStep, 1, it) }, theme = 0) {}
                        // textStepX
                        val hintText = "text_step_%d".format(i).stringId.locale
                        val textStepView = textView {
                            id = View.generateViewId()
                            setRegularFont(10f, Color.parseColor("#6d6d72"))
                            text = hintText
                        }

                        // This runs once per iteration and constrains only the two views created
                        // in that iteration.
                        applyConstraintSet {
                            numberText {
                                connect(
                                    LEFT to LEFT of PARENT_ID,
                                    TOP to TOP of PARENT_ID margin dip((i - 1) * 27)
                                )
                            }
                            // Tying both top and bottom to the number badge centres the hint text
                            // vertically on it, 9.5dp to its right.
                            textStepView {
                                connect(
                                    LEFT to RIGHT of numberText margin dip(9.5f),
                                    TOP to TOP of numberText,
                                    BOTTOM to BOTTOM of numberText
                                )
                            }
                        }
                    }
                }
                // ps text view
                val postScriptView = constraintLayout {
                    id = View.generateViewId()
                    // Gives the note box a light background with 5dp rounded corners; the box
                    // itself is a fixed 289 by 48dp.
                    setCornerRadius(Color.parseColor("#e8f8ff"), dip(5))
                    val psText = R.string.text_ps.locale
                    val psTextView = textView {
                        id = View.generateViewId()
                        // Only horizontal gravity is set, so multi-line note text is centred
                        // within the box width.
                        gravity = Gravity.CENTER_HORIZONTAL
                        setRegularFont(9.5f, Ui.COLOR_SKYBLUE)
                        text = psText
                    }
                    applyConstraintSet {
                        psTextView {
                            connect(
                                LEFT to LEFT of PARENT_ID,
                                RIGHT to RIGHT of PARENT_ID,
                                TOP to TOP of PARENT_ID,
                                BOTTOM to BOTTOM of PARENT_ID
                            )
                        }
                    }
                }.lparams(dip(289), dip(48))

                // Stacks the content vertically: the button at the top with 32dp side margins, the
                // hints 24dp below it, and the note box 24dp below the hints. The hints and the
                // note box are pinned to both sides, so they are centred horizontally.
                applyConstraintSet {
                    registerButton {
                        connect(
                            LEFT to LEFT of PARENT_ID margin dip(32),
                            RIGHT to RIGHT of PARENT_ID margin dip(32),
                            TOP to TOP of PARENT_ID
                        )
                    }
                    hints {
                        connect(
                            LEFT to LEFT of PARENT_ID,
                            RIGHT to RIGHT of PARENT_ID,
                            TOP to BOTTOM of registerButton margin dip(24)
                        )
                    }
                    postScriptView {
                        connect(
                            LEFT to LEFT of PARENT_ID,
                            RIGHT to RIGHT of PARENT_ID,
                            TOP to BOTTOM of hints margin dip(24)
                        )
                    }
                }
            }.lparams(0, wrapContent)

            // mainContainer is constrained both below the step bar and 32dp above the root's
            // bottom. Because its height is wrapContent, ConstraintLayout centres it vertically in
            // the space between.
            applyConstraintSet {
                stepContainer {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID
                    )
                }
                mainContainer {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of stepContainer,
                        BOTTOM to BOTTOM of PARENT_ID margin dip(32)
                    )
                }
            }

        }
    }
}
