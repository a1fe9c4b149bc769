/*
 * Builds one list row in code with Anko: a clickable 60dp-high ConstraintLayout with a title text
 * on the left and a detail text on the right. createView returns the row. Its two text views carry
 * fixed ids, so code that binds data to the row can find them later.
 */
package com.obsavik.artibomanager.adapter.ui

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.attr
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView

class MyArtiboViewHolder: AnkoComponent<ViewGroup> {
    override fun createView(ui: AnkoContext<ViewGroup>): ConstraintLayout {
        return with(ui) {
            constraintLayout {
                layoutParams = ConstraintLayout.LayoutParams(matchParent, dip(60))
                isClickable = true
                // Resolves the theme's selectableItemBackground attribute to a drawable resource,
                // so the clickable row shows touch feedback.
                backgroundResource = context.attr(R.attr.selectableItemBackground).resourceId

                val titleView = textView {
                    id = R.id.textView
                    textSize = 16f
                }
                val detailTextView = textView {
                    id = R.id.detailTextView
                    textSize = 14f
                }

                applyConstraintSet {
                    // Constraining both top and bottom to the parent centres the text vertically
                    // in the 60dp row, and the 16dp margin keeps it off the left edge.
                    titleView {
                        connect(
                                LEFT to LEFT of PARENT_ID margin dip(16),
                                TOP to TOP of PARENT_ID,
                                BOTTOM to BOTTOM of PARENT_ID
                        )
                    }
                    // Uses the same constraints as the title on the right edge, again centred
                    // vertically with a 16dp inset.
                    detailTextView {
                        connect(
                                RIGHT to RIGHT of PARENT_ID margin dip(16),
                                TOP to TOP of PARENT_ID,
                                BOTTOM to BOTTOM of PARENT_ID
                        )
                    }
                }
            }
        }
    }
}
