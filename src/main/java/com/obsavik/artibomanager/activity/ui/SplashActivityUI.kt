/*
 * Builds the splash screen's view tree in code: a sky-blue constraint layout holding an invisible
 * space and three images. Each child gets a generated id first, because the constraint set below
 * refers to views by id. The set then places the space against the parent, hangs the artibo image
 * from the space, stacks the title image above artibo, and pins the logo near the bottom on its
 * own.
 */
package com.obsavik.artibomanager.activity.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.SplashActivity
import com.obsavik.artibomanager.library.Ui
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.space

class SplashActivityUI : AnkoComponent<SplashActivity> {


    /**
     * Returns the constraintLayout, since it is the last expression inside with(ui).
     */
    override fun createView(ui: AnkoContext<SplashActivity>) = with(ui) {
        constraintLayout {

            backgroundColor = Ui.COLOR_SKYBLUE

            // Invisible anchor placed above the bottom edge; the artibo image hangs from it
            val space = space {
                // The id must exist before applyConstraintSet runs, or the connections that name
                // this view cannot resolve to it.
                id = View.generateViewId()
            }
            val artibo = imageView(R.drawable.img_artibo){
                id = View.generateViewId()
            }
            val titleArtibo = imageView(R.drawable.img_title_artibo) {
                id = View.generateViewId()
            }
            val biLogo = imageView(R.drawable.img_logo){
                id = View.generateViewId()
            }

            applyConstraintSet {
                // Tied to both parent edges with a 57dp bottom margin, so its vertical position
                // follows the screen height less that margin.
                space {
                    connect(
                        TOP to TOP of PARENT_ID,
                        BOTTOM to BOTTOM of PARENT_ID margin dip(57)
                    )
                }
                // The 13dp left margin shifts its horizontal centring slightly right, and its top
                // follows the space.
                artibo {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(13),
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of space
                    )
                }
                // The title's bottom sits 116dp above artibo's top, so the title moves with artibo
                // rather than with the screen.
                titleArtibo {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        BOTTOM to TOP of artibo margin dip(116)
                    )
                }
                // Centred horizontally and kept 28dp above the bottom, unrelated to the other
                // views.
                biLogo {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        BOTTOM to BOTTOM of PARENT_ID margin dip(28)
                    )
                }
            }

        }
    }
}
