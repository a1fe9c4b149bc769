/*
 * Builds the view for MyInfomationFragment with Anko: a ConstraintLayout holding a single
 * RecyclerView that fills it. The RecyclerView gets the fixed id R.id.recyclerView, so the
 * fragment can look it up by that id once createView has returned.
 */
package com.obsavik.artibomanager.fragment.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.fragment.MyInfomationFragment
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView

class MyInfomationFragmentUI : AnkoComponent<MyInfomationFragment> {
    override fun createView(ui: AnkoContext<MyInfomationFragment>): ConstraintLayout {
        ui.run {
            return constraintLayout {
                // MATCH_CONSTRAINT on both axes means the list's size comes only from the
                // constraints set below, not from its content.
                val recyclerView = recyclerView {
                    id = R.id.recyclerView
                }.apply { layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) }

                applyConstraintSet {
                    recyclerView {
                        // Pinning all four sides to the parent, together with MATCH_CONSTRAINT,
                        // makes the list fill the whole layout.
                        connect(
                            LEFT to LEFT of PARENT_ID, RIGHT to RIGHT of PARENT_ID, TOP to TOP of PARENT_ID, BOTTOM to BOTTOM of PARENT_ID
                        )
                    }
                }
            }
        }
    }
}
