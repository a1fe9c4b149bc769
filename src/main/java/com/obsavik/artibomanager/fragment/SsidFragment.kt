/*
 * Displays the SSID screen built by one SsidFragmentUI that lives as long as the fragment, and
 * detaches that UI's observer from the "ssid" notification when the view is destroyed.
 */
package com.obsavik.artibomanager.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.fragment.ui.SsidFragmentUI
import com.obsavik.artibomanager.library.NotificationCenter
import org.jetbrains.anko.AnkoContext

class SsidFragment : Fragment() {

    companion object {
        fun newInstance() = SsidFragment()
    }

    /**
     * Held as a field so onDestroyView removes the exact notiObserver object this UI exposes; a
     * fresh SsidFragmentUI would not match.
     */
    private val ui = SsidFragmentUI()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ui.createView(AnkoContext.create(requireContext(), this, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing here means the UI stops getting "ssid" posts once its view is gone.
        NotificationCenter.getInstance().removeObserver("ssid", ui.notiObserver)
    }
}
