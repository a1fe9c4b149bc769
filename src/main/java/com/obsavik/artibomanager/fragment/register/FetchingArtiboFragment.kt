/*
 * Shows the fetching screen for one ArtiboType. The secondary constructor records the type through
 * the artiboType extension, and onCreateView builds FetchingArtiboFragmentUI for it with Anko
 * instead of inflating XML.
 */
package com.obsavik.artibomanager.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.extension.artiboType
import com.obsavik.artibomanager.fragment.register.ui.FetchingArtiboFragmentUI
import com.obsavik.artibomanager.library.ArtiboType
import org.jetbrains.anko.AnkoContext

class FetchingArtiboFragment(): Fragment() {
    /**
     * The empty primary constructor stays so Android can recreate the fragment.
     */
    constructor(type: ArtiboType) : this() { artiboType = type }
    val type get() = artiboType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FetchingArtiboFragmentUI(type).createView(AnkoContext.create(requireContext(), this))
    }
}
