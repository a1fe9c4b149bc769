package com.obsavik.artibomanager.activity.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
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
            // Width MATCH_CONSTRAINT (0dp) takes its size from the left and right constraints
            // below, so the container spans the whole parent width.
            val stepContainer = constraintLayout {
                // applyConstraintSet finds views by id, so this inner container needs a real
                // generated id. Without one, its constraints would not attach.
                id = View.generateViewId()
                val stepView = imageView {
                    id = R.id.stepView
                    imageResource = R.drawable.img_progress_bar_step1
                }
                applyConstraintSet {
                    stepView {
                        // Side "of 0" targets the parent (PARENT_ID is 0), so the step image is
                        // centred inside the 80dp container.
                        connect(
                            LEFT to LEFT of 0,
                            RIGHT to RIGHT of 0,
                            TOP to TOP of 0,
                            BOTTOM to BOTTOM of 0
                        )
                    }
                }
            }.lparams(width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height = dip(80))

            // Both sizes are MATCH_CONSTRAINT, so the pager fills the space from the bottom of the
            // step container to the bottom of the parent.
            val viewPager = customView<FixedViewPager> {
                id = R.id.viewPager
                adapter = RegisterPagerAdapter(ui.owner.supportFragmentManager)
            }.lparams(
                width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )

            // Step indicator pinned to the top; the pager fills the space below it.
            applyConstraintSet {
                stepContainer {
                    connect(
                        LEFT to LEFT of 0,
                        RIGHT to RIGHT of 0,
                        TOP to TOP of 0
                    )
                }

                viewPager {
                    connect(
                        LEFT to LEFT of 0,
                        RIGHT to RIGHT of 0,
                        TOP to BOTTOM of stepContainer,
                        BOTTOM to BOTTOM of 0
                    )
                }
            }
        }
}
