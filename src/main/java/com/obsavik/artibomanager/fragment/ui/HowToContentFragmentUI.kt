/*
 * Builds the view for HowToContentFragment as a ConstraintLayout that holds a single ImageView
 * pinned to all four parent edges, so the image fills the whole fragment.
 */
package com.obsavik.artibomanager.fragment.ui

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.fragment.HowToContentFragment

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.*
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.imageView

class HowToContentFragmentUI: AnkoComponent<HowToContentFragment> {

    override fun createView(ui: AnkoContext<HowToContentFragment>): ConstraintLayout = with(ui) {
        constraintLayout {
            val image = imageView {
                id = R.id.imageView
                // CENTER_CROP scales the image to cover the view, keeps its aspect ratio and crops
                // whatever overflows.
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            // The constraint set refers to the image by its id, so it runs after the ImageView has
            // been created.
            applyConstraintSet {
                image {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID,
                        BOTTOM to BOTTOM of PARENT_ID
                    )
                }
            }
        }
    }

}
