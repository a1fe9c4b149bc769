/*
 * Collects the Artibo name. onCreateView builds the Anko UI, and handleDone takes the name
 * TextField and passes its text on to RegisterActivity only when the field validates.
 */
package com.obsavik.artibomanager.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.extension.text
import com.obsavik.artibomanager.fragment.register.ui.InputArtiboNameFragmentUI
import com.obsavik.artibomanager.wiget.TextField
import org.jetbrains.anko.AnkoContext

class InputArtiboNameFragment: Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return InputArtiboNameFragmentUI().createView(AnkoContext.create(requireContext(), this))
    }

    fun handleDone(textField: TextField) {
        // If the field is invalid, nothing is passed on and the name stays unset.
        if (textField.validate()) {
            (activity as? RegisterActivity)?.apply {
                setArtiboName(textField.text)
            }
        }
    }
}
