/*
 * Builds the region selection screen for registration: a centred hint text with two phrases passed
 * to the bold extension, and three stretched buttons below it. Each button sends a fixed region
 * code string to the owning RegisterActivity through setRegion. The views are created first and
 * then positioned together by one constraint set that refers to them.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.text.SpannableString
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.bold
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.fragment.register.RegionFragment
import com.obsavik.artibomanager.wiget.SSButton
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
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class RegionFragmentUI : BaseRegisterComponet<RegionFragment>() {
    /**
     * Adds every view to the container before applyConstraintSet runs, because the constraint
     * blocks refer to these view references and their ids.
     */
    override fun <T> AnkoContext<T>.prepareUi(owner: RegisterActivity,
                                              context: AnkoContext<T>,
                                              container: _ConstraintLayout) {
        container.apply {
            val descriptionView = container.textView {
                // The constraint set connects views by id, so the hint gets a generated unique id
                // before it is constrained.
                id = View.generateViewId()
                // Builds the span from the localized hint, then passes the two localized bold
                // phrases to the bold extension on that same span.
                text = SpannableString(R.string.hint_region.locale).apply {
                    bold(R.string.hint_region_bold1.locale)
                    bold(R.string.hint_region_bold2.locale)
                }
                gravity = Gravity.CENTER
            }

            // Theme 0 leaves the context unwrapped, and width 0 lets the left and right
            // constraints set the button width.
            val eurBut = container.ankoView({ SSButton(R.string.btn_europe.locale, false, it) }, theme = 0) {
                onClick {
                    // The codes do not follow on-screen order: Europe sends "2", Asia "1" and
                    // America "3", so reordering buttons must keep each code with its label.
                    owner.setRegion("2")
                }
            }.lparams(width = 0, height = wrapContent)

            val asiaBut = container.ankoView({ SSButton(R.string.btn_asia.locale, false, it) }, theme = 0) {
                onClick {
                    owner.setRegion("1")
                }
            }.lparams(width = 0, height = wrapContent)

            val americaBut = container.ankoView({ SSButton(R.string.btn_america.locale, false, it) }, theme = 0) {
                onClick {
                    owner.setRegion("3")
                }
            }.lparams(width = 0, height = wrapContent)

            // Nothing is tied to the bottom, so the stack sits at the top: hint, 48dp gap, Europe,
            // then 12dp gaps to Asia and America.
            container.applyConstraintSet {
                // Tied to both sides with no margin, the wrap-content hint is centred
                // horizontally.
                descriptionView {
                    connect(
                            LEFT to LEFT of PARENT_ID,
                            RIGHT to RIGHT of PARENT_ID,
                            TOP to TOP of PARENT_ID)
                }

                // Margins of 32dp on each side give the button the parent width minus 64dp, for
                // example 296dp in a 360dp-wide container.
                eurBut {
                    connect(
                            LEFT to LEFT of PARENT_ID margin container.context.dip(32),
                            RIGHT to RIGHT of PARENT_ID margin container.context.dip(32),
                            TOP to BOTTOM of descriptionView margin container.context.dip(48))
                }

                asiaBut {
                    connect(
                            LEFT to LEFT of PARENT_ID margin container.context.dip(32),
                            RIGHT to RIGHT of PARENT_ID margin container.context.dip(32),
                            TOP to BOTTOM of eurBut margin container.context.dip(12)
                    )
                }

                // Each button hangs from the bottom of the one above, so moving or removing a
                // button means updating the TOP target of the next one.
                americaBut {
                    connect(
                            LEFT to LEFT of PARENT_ID margin container.context.dip(32),
                            RIGHT to RIGHT of PARENT_ID margin container.context.dip(32),
                            TOP to BOTTOM of asiaBut margin container.context.dip(12)
                    )
                }
            }
        }
    }
}
