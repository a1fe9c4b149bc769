// Stand-in for Anko (org.jetbrains.anko), which no package registry serves: only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/** Builds a view tree in code for an owner (activity, fragment or view group). */
interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

/** The root a component's builders add to; with setContentView the root becomes the activity's content. */
class AnkoContext<out T>(val ctx: Context, val owner: T, private val setContentView: Boolean) : ViewManager {
    lateinit var view: View
        private set

    override fun addView(view: View, params: ViewGroup.LayoutParams?) {
        // A second added view replaces the first here, whereas Anko throws that a view is already
        // set.
        this.view = view
        if (setContentView) (ctx as Activity).setContentView(view)
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        view.layoutParams = params
    }

    override fun removeView(view: View) = throw UnsupportedOperationException()

    companion object {
        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false) = AnkoContext(ctx, owner, setContentView)
    }
}

fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View =
    createView(AnkoContext(activity, activity, true))
