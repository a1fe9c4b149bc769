// Stand-in for Anko (org.jetbrains.anko), which no package registry serves: only the members this app calls.
package org.jetbrains.anko.custom

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext

/** The context a builder's new view is made with: the manager's own, wrapped only for a non-zero theme. */
fun ViewManager.builderContext(theme: Int): Context {
    val ctx = when (this) {
        is AnkoContext<*> -> ctx
        is ViewGroup -> context
        else -> throw IllegalArgumentException("$this is not a view group or an AnkoContext")
    }
    return if (theme == 0) ctx else ContextThemeWrapper(ctx, theme)
}

/** Makes a view, runs its init block, then adds it to this manager. */
inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(builderContext(theme))
    view.init()
    when (this) {
        is ViewGroup -> addView(view)
        else -> addView(view, null)
    }
    return view
}

inline fun <reified T : View> ViewManager.customView(theme: Int = 0, init: T.() -> Unit): T =
    ankoView({ T::class.java.getConstructor(Context::class.java).newInstance(it) }, theme, init)
