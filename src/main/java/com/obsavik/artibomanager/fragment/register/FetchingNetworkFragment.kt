/*
 * Shows a network-fetching screen by building FetchingNetworkFragmentUI with Anko. It takes no
 * type or state.
 */
package com.obsavik.artibomanager.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.fragment.register.ui.FetchingNetworkFragmentUI
import org.jetbrains.anko.AnkoContext

class FetchingNetworkFragment: Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The Anko context is bound to this fragment, so the UI can refer back to it.
        return FetchingNetworkFragmentUI().createView(AnkoContext.create(requireContext(), this))
    }
}
