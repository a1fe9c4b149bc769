/*
 * Shows the region screen by building RegionFragmentUI with Anko. It has no state of its own.
 */
package com.obsavik.artibomanager.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.fragment.register.ui.RegionFragmentUI
import org.jetbrains.anko.AnkoContext

class RegionFragment: Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RegionFragmentUI().createView(AnkoContext.create(requireContext(), this))
    }
}
