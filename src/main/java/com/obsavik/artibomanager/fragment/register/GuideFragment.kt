/*
 * Shows the guide screen for one ArtiboType. The secondary constructor stores it through the
 * artiboType extension, and onCreateView passes it to GuideFragmentUI when building the view.
 */
package com.obsavik.artibomanager.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.extension.artiboType
import com.obsavik.artibomanager.fragment.register.ui.GuideFragmentUI
import com.obsavik.artibomanager.library.ArtiboType
import org.jetbrains.anko.AnkoContext

class GuideFragment(): Fragment() {
    constructor(type: ArtiboType) : this() { artiboType = type }
    val type get() = artiboType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // type is read through the extension each time, not copied into a field here.
        return GuideFragmentUI(type).createView(AnkoContext.create(requireContext(), this))
    }
}
