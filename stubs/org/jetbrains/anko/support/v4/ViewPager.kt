// Stand-in for Anko's ViewPager builder (org.jetbrains.anko.support.v4), which no package registry serves:
// only the members this app calls.
package org.jetbrains.anko.support.v4

import android.view.ViewManager
import androidx.viewpager.widget.ViewPager
import org.jetbrains.anko.custom.ankoView

fun ViewManager.viewPager(init: ViewPager.() -> Unit = {}): ViewPager = ankoView({ ViewPager(it) }, 0, init)
