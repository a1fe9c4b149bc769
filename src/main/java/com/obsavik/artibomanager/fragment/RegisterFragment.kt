/*
 * Gates the registration screen on two stored preconditions: AppPreference.active must be true and
 * a non-empty ssid must be saved. handleRegister checks them in that order, shows the first
 * failing error through the hosting BaseActivity and stops; only when both pass does it start
 * RegisterActivity.
 */
package com.obsavik.artibomanager.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.fragment.ui.RegisterFragmentUI
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.NError
import org.jetbrains.anko.AnkoContext

class RegisterFragment : Fragment() {

    companion object {
        fun newInstance() = RegisterFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return RegisterFragmentUI().createView(AnkoContext.create(requireContext(), this, false))
    }

    fun handleRegister() {
        (activity as? BaseActivity)?.run {
            if (!AppPreference.active) {
                // An inactive app reports a certification error even when no ssid is saved.
                showError(NError.CERTIFICATION)
                return
            }
            if (AppPreference.ssid.isEmpty()) {
                showError(NError.WIFI_CONFIG)
                return
            }
            startActivity(RegisterActivity::class.java, false)
        }
    }
}
