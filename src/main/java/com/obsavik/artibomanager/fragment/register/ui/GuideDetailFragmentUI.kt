/*
 * Builds one register-guide screen for an ArtiboType inside the given ConstraintLayout. It stacks
 * a centered title, an image, a centered comment and a yes button that calls nextItem on the
 * owning RegisterActivity. After the main constraints are set, it places bordered hint labels at
 * fixed offsets from the image's top-left corner, choosing the set by whether the type is
 * HEAD_DETAIL. Every text, the image resource and the title-to-image margin come from the type.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.graphics.Point
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.bold
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.stringId
import com.obsavik.artibomanager.fragment.register.GuideDetailFragment
import com.obsavik.artibomanager.library.ArtiboType
import com.obsavik.artibomanager.wiget.BorderTextView
import com.obsavik.artibomanager.wiget.SSButton
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The type is fixed at construction and drives every type-dependent value used while the UI is
 * built.
 */
class GuideDetailFragmentUI(val type: ArtiboType) : BaseRegisterComponet<GuideDetailFragment>() {

    override fun <T> AnkoContext<T>.prepareUi(
        owner: RegisterActivity,
        context: AnkoContext<T>,
        container: _ConstraintLayout
    ) {
        container.apply {
            // Views get generated IDs because the constraint set below refers to each view by its
            // ID.
            val title = textView {
                id = View.generateViewId()
                gravity = Gravity.CENTER

                // text2 holds "|"-separated pieces, and each piece is passed to bold on the same
                // SpannableString. For example, "a|b" makes two bold calls, one for "a" and one
                // for "b".
                SpannableString(type.text1).let {
                    type.text2.split("|").apply {
                        forEach { part -> it.bold(part) }
                    }

                    text = it
                }
            }

            val content = imageView {
                id = View.generateViewId()

                setImageResource(type.imageResouce)
            }

            val comment = textView {
                id = View.generateViewId()
                gravity = Gravity.CENTER

                // Uses the same "|" bolding scheme as the title, applied to text3 with the pieces
                // from text4.
                SpannableString(type.text3).let {
                    type.text4.split("|").apply {
                        forEach { part -> it.bold(part) }
                    }

                    text = it
                }
            }

            // The width is 0 so that, in a ConstraintLayout, it follows the left and right
            // constraints: the parent width minus 32dp on each side.
            val next = ankoView({ SSButton(R.string.btn_yes.locale, false, it) }, 0) {
                onClick {
                    owner.nextItem()
                }
            }.lparams(0, wrapContent)

            // The vertical order is title, then image, then button. The comment is tied to both
            // the image bottom and the button top, so it sits between them in the 70dp gap.
            applyConstraintSet {
                title {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID
                    )
                }

                content {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of title margin dip(type.margin)
                    )
                }

                comment {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of content,
                        BOTTOM to TOP of next
                    )
                }

                next {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to BOTTOM of content margin dip(70)
                    )
                }
            }

            // Hint label offsets relative to the image, per guide type
            val points = arrayOf(
                Point(dip(134.5f), 0),
                Point(dip(223), dip(71)),
                Point(dip(200), dip(159))
            )

            // These are the offsets for every type other than HEAD_DETAIL. Index i uses hint
            // number i+1, so index 2 shows body_image_hint_3 at (60dp, 155dp).
            val points2 = arrayOf(
                Point(dip(169f), 0),
                Point(dip(247.5f), dip(89.5f)),
                Point(dip(60), dip(155))
            )

            // The %d is filled with index+1. For HEAD_DETAIL, index 0 resolves the string resource
            // named head_image_hint_1 and places it at (134.5dp, 0).
            val prefix = if (type == ArtiboType.HEAD_DETAIL) "head_image_hint_%d" else "body_image_hint_%d"

            (if (type == ArtiboType.HEAD_DETAIL) points else points2).forEachIndexed { index, point ->
                val hint = String.format(prefix, index + 1).stringId.locale
                val borderTextView = ankoView({ BorderTextView(hint, 0, it) }, 0) {}

                // Only the left and top sides are tied to the image, so point.x and point.y act as
                // an offset from the image's top-left corner.
                applyConstraintSet {
                    borderTextView {
                        connect(
                            LEFT to LEFT of content margin point.x,
                            TOP to TOP of content margin point.y
                        )
                    }
                }
            }
        }
    }
}
