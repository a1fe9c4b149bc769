/*
 * Shows the closing screen of registration by building RegisterCompletedFragmentUI with Anko. It
 * holds no state and no logic.
 */
package com.obsavik.artibomanager.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.fragment.register.ui.RegisterCompletedFragmentUI
import org.jetbrains.anko.AnkoContext

class RegisterCompletedFragment: Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RegisterCompletedFragmentUI().createView(AnkoContext.create(requireContext(), this))
    }
}
