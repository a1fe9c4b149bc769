// Stand-in for Anko's listener helpers (org.jetbrains.anko.sdk27.coroutines), which no package registry serves:
// only the members this app calls. Handlers run at once on the calling (main) thread.
package org.jetbrains.anko.sdk27.coroutines

import android.view.KeyEvent
import android.view.View
import android.widget.TextView

fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener { handler(it) }

/**
 * Always returns true; Anko's version returns its returnValue, false by default.
 */
fun View.onLongClick(handler: (v: View?) -> Unit) = setOnLongClickListener { handler(it); true }

fun TextView.onEditorAction(handler: (v: TextView?, actionId: Int, event: KeyEvent?) -> Unit) =
    setOnEditorActionListener { v, actionId, event -> handler(v, actionId, event); false }
