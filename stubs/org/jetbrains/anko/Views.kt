// Stand-in for Anko (org.jetbrains.anko), which no package registry serves: only the members this app calls.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.Space
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.custom.customView as customViewOf

const val matchParent = android.view.ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent = android.view.ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = dip(value.toFloat())
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)

fun Context.attr(attribute: Int): TypedValue = TypedValue().also {
    if (!theme.resolveAttribute(attribute, it, true)) throw IllegalArgumentException("Attribute $attribute not found")
}

/**
 * Reading gives the ColorDrawable colour, or 0 for any other background; in Anko this property has
 * no getter and a read throws.
 */
var View.backgroundColor: Int
    get() = (background as? android.graphics.drawable.ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var View.backgroundResource: Int
    @Deprecated("write only", level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundResource(value)

var ImageView.imageResource: Int
    @Deprecated("write only", level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException()
    set(value) = setImageResource(value)

/**
 * Reading gives currentTextColor here; Anko's textColor is write-only.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.singleLine: Boolean
    get() = maxLines == 1
    set(value) = setSingleLine(value)

fun ViewManager.textView(text: CharSequence? = null, init: TextView.() -> Unit = {}): TextView =
    ankoView({ TextView(it) }, 0) { if (text != null) this.text = text; init() }

fun ViewManager.imageView(imageResource: Int = 0, init: ImageView.() -> Unit = {}): ImageView =
    ankoView({ ImageView(it) }, 0) { if (imageResource != 0) setImageResource(imageResource); init() }

fun ViewManager.space(init: Space.() -> Unit = {}): Space = ankoView({ Space(it) }, 0, init)
fun ViewManager.listView(init: ListView.() -> Unit = {}): ListView = ankoView({ ListView(it) }, 0, init)
fun ViewManager.view(init: View.() -> Unit = {}): View = ankoView({ View(it) }, 0, init)

inline fun <reified T : View> ViewManager.customView(theme: Int = 0, init: T.() -> Unit): T =
    customViewOf(theme, init)

/** A message dialog with optional buttons; show() gives the platform AlertDialog. */
class AlertBuilder(ctx: Context) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(ctx)
    fun positiveButton(textResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(textResource) { dialog, _ -> onClicked(dialog) }
    }
    fun negativeButton(textResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(textResource) { dialog, _ -> onClicked(dialog) }
    }
    fun show(): AlertDialog = builder.show()
}

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: AlertBuilder.() -> Unit = {}) =
    AlertBuilder(this).apply {
        builder.setMessage(message).setTitle(title)
        init()
    }
