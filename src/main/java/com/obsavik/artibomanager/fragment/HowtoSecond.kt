/*
 * Builds the second how-to page in code with Anko rather than from XML: one illustration with a
 * title and two description texts laid over it. Every view is created first with a generated id,
 * and only afterwards does applyConstraintSet position them, mostly against the image, so the
 * image acts as the frame for all text.
 */
package com.obsavik.artibomanager.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.bold
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.setBoldFont
import com.obsavik.artibomanager.extension.setRegularFont
import com.obsavik.artibomanager.library.Ui
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.space
import org.jetbrains.anko.textView
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout

class HowtoSecond : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AnkoContext.create(requireContext(), this).constraintLayout {
            val iv_image = imageView {
                // ConstraintSet links views by id, so each child needs one before the constraint
                // set below can refer to it.
                id = View.generateViewId()
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.img_howto_02)
            }

            val tv_title = textView(R.string.text_howto_2_1.locale) {
                id = View.generateViewId()
                setBoldFont(12.5f, Ui.COLOR_SKYBLUE)
            }

            val tv_description = textView {
                id = View.generateViewId()
                setRegularFont(10f, Color.parseColor("#6d6d72"))
                val locale = R.string.text_howto_2_2.locale
                // split always returns at least one element, so first() is the text up to the
                // first newline, or the whole string when there is none.
                val pattern = locale.split("\n").first()
                val span = SpannableString(locale)

                val color = Color.parseColor("#333333")
                // The first line is handed to bold as the pattern with a darker color than the
                // #6d6d72 body text.
                span.bold(pattern, color)
                append(span)
            }

            val tv_second_description = textView {
                id = View.generateViewId()
                setRegularFont(10f, Color.parseColor("#6d6d72"))
                // Same first-line treatment as the description above, applied to the third string.
                val locale = R.string.text_howto_2_3.locale
                val pattern = locale.split("\n").first()
                val span = SpannableString(locale)

                val color = Color.parseColor("#333333")
                span.bold(pattern, color)
                append(span)
            }

            // Serves only as an anchor 27.5dp below the image top, giving the title a bottom edge
            // to align against.
            val sp_space = space {
                id = View.generateViewId()
            }

            applyConstraintSet {
                iv_image {
                    // Pinning all four sides to the parent centers the image in it.
                    connect(
                        Side.LEFT to Side.LEFT of PARENT_ID,
                        Side.RIGHT to Side.RIGHT of PARENT_ID,
                        Side.TOP to Side.TOP of PARENT_ID,
                        Side.BOTTOM to Side.BOTTOM of PARENT_ID
                    )
                }
                sp_space {
                    connect(Side.TOP to Side.TOP of iv_image margin dip(27.5f))
                }
                tv_title {
                    // Top tied to the image top and bottom to the spacer bottom place the title
                    // inside that top 27.5dp band, 52dp in from the image's left edge.
                    connect(
                        Side.LEFT to Side.LEFT of iv_image margin dip(52),
                        Side.TOP to Side.TOP of iv_image,
                        Side.BOTTOM to Side.BOTTOM of sp_space
                    )
                }
                tv_description {
                    // Constrained between 171.5dp below the image top and 196dp above its bottom,
                    // so the text sits within that band.
                    connect(
                        Side.LEFT to Side.LEFT of iv_image margin dip(15),
                        Side.TOP to Side.TOP of iv_image margin dip(171.5f),
                        Side.BOTTOM to Side.BOTTOM of iv_image margin dip(196)
                    )
                }
                tv_second_description {
                    // With no top constraint, this text rests on the image's bottom edge.
                    connect(
                        Side.LEFT to Side.LEFT of iv_image margin dip(15),
                        Side.BOTTOM to Side.BOTTOM of iv_image
                    )
                }
            }
        }
        return view
    }
}
