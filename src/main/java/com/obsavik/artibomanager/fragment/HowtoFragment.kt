/*
 * Shows the how-to screen by handing the whole view tree to HowtoFragmentUI, which builds it in an
 * AnkoContext tied to this fragment.
 */
package com.obsavik.artibomanager.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.obsavik.artibomanager.fragment.ui.HowtoFragmentUI

import org.jetbrains.anko.AnkoContext

class HowtoFragment : Fragment() {
    companion object {
        /**
         * Takes no arguments and puts nothing in a bundle.
         */
        fun newInstance(): HowtoFragment = HowtoFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = HowtoFragmentUI().createView(AnkoContext.create(requireContext(), this))
}
