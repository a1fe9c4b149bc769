/*
 * Builds one page of the how-to screen in code with Anko: a full-screen image with a bold heading
 * and a smaller body text laid over its upper-left area. Each view is created first and given a
 * generated id. Only then are they placed through applyConstraintSet, which refers to other views
 * by those ids. The text comes from string resources read through the locale extension.
 */
package com.obsavik.artibomanager.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.fragment.app.Fragment

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.setBoldFont
import com.obsavik.artibomanager.extension.setRegularFont

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView

class HowtoFirst : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = with(AnkoContext.create(requireContext(), this)) {
        constraintLayout {
            val img = imageView {
                // A generated id is needed because the constraint set below finds views by id, so
                // a view without one could not be connected or used as an anchor.
                id = View.generateViewId()
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.img_howto_01)
            }
            val text1 = textView(R.string.text_howto_1_1.locale) {
                id = View.generateViewId()
                setBoldFont(16.5f, Color.WHITE)
            }

            val text2 = textView(R.string.text_howto_1_2.locale) {
                id = View.generateViewId()
                setRegularFont(10f, Color.WHITE)
            }

            applyConstraintSet {
                // Pinning all four sides to the parent stretches the image over the whole layout.
                // CENTER_CROP then fills that area without distortion, trimming whatever
                // overflows.
                img {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID,
                        BOTTOM to BOTTOM of PARENT_ID
                    )
                }

                // The heading sits 39 dp in from the image's left edge and 46.5 dp down from its
                // top. dip converts those values to pixels for the screen density.
                text1 {
                    connect(
                        LEFT to LEFT of img margin dip(39),
                        TOP to TOP of img margin dip(46.5f)
                    )
                }

                // The body text lines up with the heading's left edge and starts 17.5 dp below its
                // bottom, so it moves down if the heading grows taller.
                text2 {
                    connect(
                        LEFT to LEFT of text1,
                        TOP to BOTTOM of text1 margin dip(17.5f)
                    )
                }
            }
        }
    }
}
