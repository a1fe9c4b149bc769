/*
 * Searches a view tree depth-first for the first descendant whose Kotlin class equals the given
 * value.
 */
package com.obsavik.artibomanager.extension

import android.view.View
import android.view.ViewGroup

fun <T> ViewGroup.find(type: T): View? {
    for (i in 0 until childCount){
        getChildAt(i).apply {
            // Each child is tested before its own children, and a nested match returns before
            // later siblings are checked; null means nothing matched.
            if (this::class == type){
                return this
            }

            (this as? ViewGroup)?.apply {
                find(type)?.let { return it }
            }
        }
    }
    return null
}
