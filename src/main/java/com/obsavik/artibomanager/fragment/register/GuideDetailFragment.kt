/*
 * Shows the detailed guide for one ArtiboType. The secondary constructor records the type through
 * the artiboType extension, and onCreateView passes it to GuideDetailFragmentUI when building the
 * view.
 */
package com.obsavik.artibomanager.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.extension.artiboType
import com.obsavik.artibomanager.fragment.register.ui.GuideDetailFragmentUI
import com.obsavik.artibomanager.library.ArtiboType
import org.jetbrains.anko.AnkoContext

class GuideDetailFragment(): Fragment() {
    /**
     * The empty primary constructor stays for Android's fragment recreation.
     */
    constructor(type: ArtiboType) : this() { artiboType = type }
    val type get() = artiboType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return GuideDetailFragmentUI(type).createView(AnkoContext.create(requireContext(), this))
    }
}
