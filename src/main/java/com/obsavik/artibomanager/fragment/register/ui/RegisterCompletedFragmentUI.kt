/*
 * Builds the screen shown once registration finishes, filling the constraint container that the
 * base component hands in. It adds an icon, a bold centred message and a full-width button. The
 * button closes the owning activity and broadcasts "artibolist". All three views are created
 * before the constraint set is applied, because the constraints refer to their generated ids.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.setBoldFont
import com.obsavik.artibomanager.fragment.register.RegisterCompletedFragment
import com.obsavik.artibomanager.library.NotificationCenter
import com.obsavik.artibomanager.library.Ui
import com.obsavik.artibomanager.wiget.SSButton

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegisterCompletedFragmentUI: BaseRegisterComponet<RegisterCompletedFragment>() {
    override fun <T> AnkoContext<T>.prepareUi(owner: RegisterActivity, context: AnkoContext<T>, container: _ConstraintLayout) {
        container.apply {
            val image = imageView {
                // The id is needed so applyConstraintSet can target this view; views without ids
                // cannot be constrained.
                id = View.generateViewId()
                imageResource = R.drawable.img_icon_thumb
            }

            val textview = textView {
                id = View.generateViewId()
                setBoldFont(12f, Ui.COLOR_SKYBLUE)
                gravity = Gravity.CENTER
                setText(R.string.cloud_completed)
            }


            // A width of 0 together with both LEFT and RIGHT constraints makes the button stretch
            // between the parent edges, less 32dp on each side.
            val goArtiboManager = ankoView({ SSButton(R.string.btn_artibo_list.locale, false, it) }, theme = 0) {
                // Close the registration flow and let the artibo list refresh itself
                onClick {
                    owner.finish()
                    // The posted name must match exactly, since NotificationCenter delivers by
                    // this string key.
                    NotificationCenter.getInstance().postNotification("artibolist")
                }
            }.lparams(width = 0)

            // Runs after all three views are added, so each referenced id already exists in the
            // container.
            container.applyConstraintSet {
                image {
                    connect(LEFT to LEFT of PARENT_ID, RIGHT to RIGHT of PARENT_ID, TOP to TOP of PARENT_ID)
                }

                goArtiboManager {
                    connect(
                            LEFT to LEFT of PARENT_ID margin dip(32),
                            RIGHT to RIGHT of PARENT_ID margin dip(32),
                            TOP to BOTTOM of image margin dip(141))
                }

                // Only the bottom edge is tied to the image's bottom, so the text sits over the
                // lower part of the icon rather than below it.
                textview {
                    connect(
                            LEFT to LEFT of PARENT_ID,
                            RIGHT to RIGHT of PARENT_ID,
                            BOTTOM to BOTTOM of image
                    )
                }
            }
        }
    }

}
