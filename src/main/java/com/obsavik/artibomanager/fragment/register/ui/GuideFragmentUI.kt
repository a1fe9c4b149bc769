/*
 * Builds the screen for one register guide step: an image pinned to the top of the parent, a bold
 * sky-blue caption placed at a fixed offset over that image, and a full-width next button below
 * it. The ArtiboType passed in selects the image, the caption text, the caption position and the
 * gap above the button. All views are added to the container first and then positioned together in
 * one constraint set. Tapping the button hands control back to the owning activity through
 * nextItem.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.graphics.Point
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.setBoldFont
import com.obsavik.artibomanager.fragment.register.GuideFragment
import com.obsavik.artibomanager.library.ArtiboType
import com.obsavik.artibomanager.library.Ui
import com.obsavik.artibomanager.wiget.SSButton

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.applyConstraintSet

class GuideFragmentUI(val type: ArtiboType) : BaseRegisterComponet<GuideFragment>() {
    override fun <T> AnkoContext<T>.prepareUi(owner: RegisterActivity, context: AnkoContext<T>, container: _ConstraintLayout) {
        // Any type other than GUIDE_HEAD gets the body caption and the body offset.
        val isHead = type == ArtiboType.GUIDE_HEAD
        val note = (if (isHead) R.string.image_add_head else R.string.image_add_body).locale
        // Offset of the caption relative to the top-left corner of the image
        val locationPoint = if (isHead) {
            // For the head image, the caption starts 197dp in from the image's left edge, level
            // with its top.
            Point(ctx.dip(197), 0)
        } else {
            // For other images, the caption starts 255dp in and 50dp down.
            Point(ctx.dip(255), ctx.dip(50))
        }

        val img = container.imageView(type.imageResouce) {
            // A generated id lets the constraint set below refer to this view.
            id = View.generateViewId()
        }

        val nextText = R.string.btn_next.locale
        val button = container.ankoView({ SSButton(nextText, false, it) }, theme = 0) {
            onClick {
                owner.nextItem()
            }
        }
        // A width of 0 with both side constraints stretches the button between the two 32dp
        // margins.
        button.layoutParams = ConstraintLayout.LayoutParams(0, wrapContent)

        val txtMiddleTop = container.textView(note) {
            id = View.generateViewId()
            setBoldFont(12F, Ui.COLOR_SKYBLUE)
        }

        container.applyConstraintSet {
            img {
                connect(
                    LEFT to LEFT of PARENT_ID,
                    RIGHT to RIGHT of PARENT_ID,
                    TOP to TOP of PARENT_ID
                )
            }
            button {
                // The gap between the image and the button comes from type.margin, converted from
                // dip to pixels.
                connect(
                    LEFT to LEFT of PARENT_ID margin container.dip(32),
                    RIGHT to RIGHT of PARENT_ID margin container.dip(32),
                    TOP to BOTTOM of img margin container.dip(type.margin)
                )
            }

            txtMiddleTop {
                // Only the left and top sides are connected, so the caption keeps its wrapped size
                // and is placed by the offset alone.
                connect(
                    LEFT to LEFT of img margin locationPoint.x,
                    TOP to TOP of img margin locationPoint.y
                )
            }
        }
    }
}
