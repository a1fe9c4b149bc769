/*
 * A TabLayout that, when constructed, gets a red background and 5dp start and end padding, with no
 * vertical padding.
 */
package com.obsavik.artibomanager.wiget

import android.content.Context
import android.graphics.Color
import com.google.android.material.tabs.TabLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip

class MyTabLayout : TabLayout {

    constructor(context: Context) : super(context) {

        backgroundColor = Color.RED

        setPaddingRelative(dip(5), 0, dip(5), 0)

    }

}
