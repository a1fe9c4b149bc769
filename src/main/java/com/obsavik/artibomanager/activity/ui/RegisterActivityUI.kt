/*
 * Builds the registration screen's view tree in code with Anko: a root ConstraintLayout holding an
 * 80dp strip with a step-progress image, and below it a pager. Every child gets an id before any
 * constraint set is applied, because constraints refer to views by id. The step container is
 * declared first so the pager can be anchored to its bottom edge.
 */
package com.obsavik.artibomanager.activity.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.adapter.RegisterPagerAdapter
import com.obsavik.artibomanager.wiget.FixedViewPager
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.customView

class RegisterActivityUI : AnkoComponent<RegisterActivity> {
    override fun createView(ui: AnkoContext<RegisterActivity>): ConstraintLayout =
        ui.constraintLayout {
            val stepContainer = constraintLayout {
                // Needs an id so the outer constraint set can connect it; it has no resource id,
                // so one is generated at runtime.
                id = View.generateViewId()
                val stepView = imageView {
                    id = R.id.stepView
                    // The first step image is what shows when the view is built.
                    imageResource = R.drawable.img_progress_bar_step1
                }
                applyConstraintSet {
                    stepView {
                        // Tied to the parent on all four sides, so the step image is centred inside
                        // the 80dp container.
                        connect(
                            LEFT to LEFT of PARENT_ID,
                            RIGHT to RIGHT of PARENT_ID,
                            TOP to TOP of PARENT_ID,
                            BOTTOM to BOTTOM of PARENT_ID
                        )
                    }
                }
            }.lparams(width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height = dip(80))

            // With MATCH_CONSTRAINT on both axes, the pager's size comes only from its four
            // connections below, so it spans from the step strip's bottom to the parent's bottom.
            val viewPager = customView<FixedViewPager> {
                id = R.id.viewPager
                // ui.owner is the RegisterActivity, so the adapter receives that activity's
                // supportFragmentManager.
                adapter = RegisterPagerAdapter(ui.owner.supportFragmentManager)
            }.lparams(
                width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )

            // Step indicator pinned to the top; the pager fills the space below it.
            applyConstraintSet {
                // No bottom connection: its height stays at the fixed 80dp, while MATCH_CONSTRAINT
                // width stretches it between the parent's left and right edges.
                stepContainer {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID
                    )
                }

                viewPager {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of stepContainer,
                        BOTTOM to BOTTOM of PARENT_ID
                    )
                }
            }
        }
}
