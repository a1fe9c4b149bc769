/*
 * Runs the device-registration step for a head or body unit. handleRegister asks NetworkManager to
 * register with the ssid and password held in AppPreference. It passes the returned token, id and
 * password to RegisterActivity for the head or body slot, or shows the error. onCreateView binds
 * idView and passwordView, so setId and setPassword must run only after the view exists.
 * delayStubData reaches the same activity setters without the network.
 */
package com.obsavik.artibomanager.fragment.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.extension.artiboType
import com.obsavik.artibomanager.fragment.register.ui.RegisterArtiboFragmentUI
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.ArtiboType
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import org.jetbrains.anko.AnkoContext

class RegisterArtiboFragment() : Fragment() {
    constructor(type: ArtiboType) : this() { artiboType = type }
    val type get() = artiboType

    /**
     * Bound in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var idView: TextView
    lateinit var passwordView: TextView

    /**
     * type.text1 is used as a String.format pattern, with the id as its only argument.
     */
    fun setId(id: String) {
        idView.text = String.format(type.text1, id)
    }

    /**
     * type.text2 is used as the pattern, with the password as its only argument.
     */
    fun setPassword(password: String) {
        passwordView.text = String.format(type.text2, password)
    }

    /**
     * The callback may arrive after the fragment is detached. Then activity is null, the as? cast
     * yields null and the result is dropped.
     */
    fun handleRegister() {
        NetworkManager.getInstance().registerArtibo(ssid = AppPreference.ssid, password = AppPreference.password) { token, id, password, error ->
            (activity as? RegisterActivity)?.let {
                // Touch is restored before either outcome, success or failure.
                it.touchable()
                // Credentials are stored only when the result is NError.NONE.
                if (error == NError.NONE) {
                    // Only HEAD_CONNECTED and BODY_CONNECTED store credentials; any other type
                    // succeeds without any setter being called.
                    if (type == ArtiboType.HEAD_CONNECTED) {
                        it.setHeadInfomation(token = token, id = id, password = password)
                    }
                    else if (type == ArtiboType.BODY_CONNECTED) {
                        it.setBodyInfomation(token = token, id = id, password = password)
                    }
                }
                else {
                    // The error goes to the activity for display, and no credentials are stored.
                    it.showError(error)
                }
            }
        }
    }

    // Fills in fixed stub credentials instead of registering a real device.
    fun delayStubData() {
        (activity as? RegisterActivity)?.let {
            it.touchable()

            // Unlike handleRegister, any type other than HEAD_CONNECTED falls through to the body
            // branch here.
            if (type == ArtiboType.HEAD_CONNECTED) {
                it.setHeadInfomation(
                    token = "bPaqVYe8Yg3Ym3FfsX7Akz21DxnqIEKyKSiBK2p0i9mcewvPxZZo-GebkFRFBdZ344zMwWcAB_VtB2GAnuRbe2u-xrDgOA7lh84ABhPd9Mm_YYlygKTJ7hly_8lpPg9Obr-MWXIjLomQXFzZwKZf9VaQEz8-55o7Z7zz90CoJlZxHUxojGMba-VgUjgf6AOaKPANN8buO8QXt2kp95UoM4XZn5CsUu05senAtP9yWm-QqxP1b7RTD331PqPefjf4536geq0EyXUX996l39T8c2D87l7Fdxl_wwcmAhv-cfc=",
                    id = "ATB_STUB_HEAD",
                    password = "12345678"
                )

            } else {
                it.setBodyInfomation(
                    token = "bPaqVYe8Yg3Ym3FfsX7Akz21DxnqIEKyKSiBK2p0i9mcewvPxZZo-GebkFRFBdZ344zMwWcAB_VtB2GAnuRbe2u-xrDgOA7lh84ABhPd9Mm_YYlygKTJ7hly_8lpPg9Obr-MWXIjLomQXFzZwKZf9VaQEz8-55o7Z7zz90CoJlZxHUxojGMba-VgUjgf6AOaKPANN8buO8QXt2kp95UoM4XZn5CsUu05senAtP9yWm-QqxP1b7RTD331PqPefjf4536geq0EyXUX996l39T8c2D87l7Fdxl_wwcmAhv-cfc=",
                    id = "ATB_STUB_BODY",
                    password = "98765432"
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The UI is built for this type, so its texts can differ between head and body.
        val view = RegisterArtiboFragmentUI(type).createView(AnkoContext.create(requireContext(), this))

        // The Anko UI is expected to assign the ids R.id.idView and R.id.passwordView, which the
        // setters rely on.
        view.apply {
            idView = findViewById<TextView>(R.id.idView)
            passwordView = findViewById<TextView>(R.id.passwordView)
        }

        return view
    }
}
