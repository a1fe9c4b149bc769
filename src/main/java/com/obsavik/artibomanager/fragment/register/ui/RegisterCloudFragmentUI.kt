/*
 * Builds the cloud-registration screen inside the given constraint container: a rounded title box,
 * a centred hint line, a register button and a 30dp loading indicator. Each view is created and
 * given an id first, then one constraint set stacks them top to bottom and places the indicator
 * over the button. Button clicks go to the owning RegisterCloudFragment, if that is the owner.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.prepare
import com.obsavik.artibomanager.fragment.register.RegisterCloudFragment
import com.obsavik.artibomanager.wiget.SSButton
import com.wang.avi.AVLoadingIndicatorView
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegisterCloudFragmentUI : BaseRegisterComponet<RegisterCloudFragment>() {
    override fun <T> AnkoContext<T>.prepareUi(
        owner: RegisterActivity,
        context: AnkoContext<T>,
        container: _ConstraintLayout
    ) {
        container.apply {
            val textContainer = constraintLayout {
                // ConstraintSet links views by id, so every view it positions needs its own id; a
                // view left without one could not be targeted.
                id = View.generateViewId()
                background = resources.getDrawable(R.drawable.rounded_main_color, null)

                val titleView = textView {
                    // The fixed id gives the inner constraint set a target for the title; the
                    // title's text is not set in this method.
                    id = R.id.textView
                    textColor = Color.WHITE
                    typeface = Typeface.DEFAULT_BOLD
                    textSize = 20f
                }

                applyConstraintSet {
                    // Pinning all four sides to the parent centres the title inside the 86dp
                    // box.
                    titleView {
                        connect(
                            LEFT to LEFT of PARENT_ID,
                            RIGHT to RIGHT of PARENT_ID,
                            TOP to TOP of PARENT_ID,
                            BOTTOM to BOTTOM of PARENT_ID
                        )
                    }
                }
            }.lparams(0, dip(86))

            val infoText = textView {
                id = View.generateViewId()
                gravity = Gravity.CENTER
                text = R.string.register_cloud_hint.locale
            }

            val registerText = R.string.btn_register.locale
            // The zero width passed to lparams, together with both side constraints below, makes
            // the button fill the space between its two 32dp margins.
            val btnRegister = ankoView({ SSButton(registerText, false, it) }, 0) {
                id = R.id.btnIndicator
                onClick {
                    // Only a hosting RegisterCloudFragment handles the registration
                    (context.owner as? RegisterCloudFragment)?.handleRegister()
                }
            }.lparams(0, wrapContent)

            // Added after the button, so the four edge connections below can reference the
            // button's id and centre this 30dp square on it.
            val indicator = customView<AVLoadingIndicatorView> {
                prepare()
            }.lparams(dip(30), dip(30))

            // Runs after all views are added, because the set refers to their ids. The column
            // stacks downward: the title box at the top, the hint 18.5dp under it, and the button
            // 92.5dp under the hint.
            applyConstraintSet {
                textContainer {
                    // Width 0 plus two side constraints stretches the box between the margins. For
                    // example, a 360dp-wide container gives a box 360 − 32 − 32 = 296dp wide and
                    // 86dp tall.
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to TOP of PARENT_ID
                    )
                }
                infoText {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of textContainer margin dip(18.5f)
                    )
                }
                btnRegister {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to BOTTOM of infoText margin dip(92.5f)
                    )
                }
                indicator {
                    // Pinning all four edges to the button's edges centres the indicator on the
                    // button, whatever height the button wraps to.
                    connect(
                        LEFT to LEFT of btnRegister,
                        RIGHT to RIGHT of btnRegister,
                        TOP to TOP of btnRegister,
                        BOTTOM to BOTTOM of btnRegister
                    )
                }
            }
        }
    }
}
