// Stand-in for Anko's ConstraintLayout DSL (org.jetbrains.anko.constraint.layout), which no package registry serves:
// only the members this app calls.
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import org.jetbrains.anko.constraint.layout.lparams as constraintLparams
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

/** The ConstraintLayout that the constraintLayout builder makes; its children take lparams. */
open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent): T = constraintLparams(width, height)
}

fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent): T {
    layoutParams = ConstraintLayout.LayoutParams(width, height)
    return this
}

fun ViewManager.constraintLayout(init: _ConstraintLayout.() -> Unit): _ConstraintLayout =
    ankoView({ _ConstraintLayout(it) }, 0, init)

fun Context.constraintLayout(init: _ConstraintLayout.() -> Unit): _ConstraintLayout = _ConstraintLayout(this).apply(init)

/** Starts from the layout's current constraints, adds those of init, and applies the result to the layout. */
fun ConstraintLayout.applyConstraintSet(init: ConstraintSetBuilder.() -> Unit): ConstraintSet =
    ConstraintSetBuilder().apply {
        clone(this@applyConstraintSet)
        init()
        applyTo(this@applyConstraintSet)
    }

class ConstraintSetBuilder : ConstraintSet() {
    enum class Side(val value: Int) { LEFT(ConstraintSet.LEFT), RIGHT(ConstraintSet.RIGHT), TOP(ConstraintSet.TOP), BOTTOM(ConstraintSet.BOTTOM) }

    class Connection(val from: Side, val to: Side, val viewId: Int, val margin: Int = 0)

    /** The parent's id, to write `LEFT to LEFT of parent`. */
    val parent = ConstraintSet.PARENT_ID

    infix fun Pair<Side, Side>.of(viewId: Int) = Connection(first, second, viewId)
    infix fun Pair<Side, Side>.of(view: View) = Connection(first, second, view.id)
    infix fun Connection.margin(margin: Int) = Connection(from, to, viewId, margin)

    inner class ViewConstraintBuilder(private val viewId: Int) {
        fun connect(vararg connections: Connection) = connections.forEach {
            this@ConstraintSetBuilder.connect(viewId, it.from.value, it.viewId, it.to.value, it.margin)
        }

        var verticalBias: Float
            get() = getConstraint(viewId).layout.verticalBias
            set(value) = setVerticalBias(viewId, value)
    }

    operator fun View.invoke(init: ViewConstraintBuilder.() -> Unit) = ViewConstraintBuilder(id).init()
}
