/*
 * Gives registration screens a base Anko layout: an outer ConstraintLayout holding one inner
 * container that subclasses fill through prepareUi. createView builds this frame first. It hands
 * the container to prepareUi only when the owning fragment sits in a RegisterActivity, and any
 * other owner gets the empty frame.
 */
package com.obsavik.artibomanager.base

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.activity.RegisterActivity
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.lparams
import org.jetbrains.anko.dip
import org.jetbrains.anko.wrapContent

abstract class BaseRegisterComponet<T> : AnkoComponent<T>{
    override fun createView(ui: AnkoContext<T>): ConstraintLayout {
        // Declared outside the builder lambda and nullable, because it is assigned inside
        // constraintLayout and used again after the frame is built.
        var titleView: ConstraintLayout? = null


        val formView = with(ui){
             constraintLayout {
                titleView = constraintLayout {
                    id = View.generateViewId()

                }.lparams(width =  0, height =  wrapContent)

                applyConstraintSet {
                    // Pinned to all four parent sides, the container fills the frame except for a
                    // 32dp gap at the bottom.
                    titleView?.invoke {
                        connect(
                                LEFT to LEFT of PARENT_ID,
                                RIGHT to RIGHT of PARENT_ID,
                                TOP to TOP of PARENT_ID,
                                BOTTOM to BOTTOM of PARENT_ID margin dip(32)
                        )
                    }
                }
            }
        }

        // Subclasses fill the container only when hosted by a fragment inside RegisterActivity
        val fragment = ui.owner as? Fragment
        if(fragment != null) {
            val fragmentActivity = fragment.activity
            if( fragmentActivity is RegisterActivity) {
                // If the container is not the _ConstraintLayout type that prepareUi expects, the
                // bare frame is returned and prepareUi is not called.
                val tittleLayout =  (titleView as? _ConstraintLayout) ?: return formView
                ui.prepareUi(fragmentActivity, ui, tittleLayout)
            }
        }

        return formView;
    }

    abstract fun <T> AnkoContext<T>.prepareUi(owner: RegisterActivity, context: AnkoContext<T>, container: _ConstraintLayout )
}
