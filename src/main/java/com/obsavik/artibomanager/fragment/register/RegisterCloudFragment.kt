/*
 * Runs the final cloud-registration step. setAccount stores the name, region, head token and body
 * token and shows the name. handleRegister sends them to NetworkManager.insertArtibo and makes the
 * activity untouchable while the request runs. On success it posts a "reload" notification through
 * NotificationCenter and moves to the next item; otherwise it shows the error. setAccount must
 * follow onCreateView, because it writes textView.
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
import com.obsavik.artibomanager.fragment.register.ui.RegisterCloudFragmentUI
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.library.NotificationCenter
import org.jetbrains.anko.AnkoContext

class RegisterCloudFragment: Fragment() {
    lateinit var textView: TextView

    /**
     * Stays empty until setAccount runs; handleRegister sends whatever is held, empty strings
     * included.
     */
    var name = ""
    var region = ""
    var headToken = ""
    var bodyToken = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = RegisterCloudFragmentUI().createView(AnkoContext.create(requireContext(), this))

        view.apply {
            textView = findViewById<TextView>(R.id.textView)
        }

        return view
    }

    fun setAccount(name: String, region: String, headToken: String, bodyToken: String) {
        this.name = name
        this.region = region
        this.headToken = headToken
        this.bodyToken = bodyToken

        // For example, the name "Kitchen" shows as "Artibo name : Kitchen".
        textView.text = String.format("Artibo name : %s", name)
    }

    fun handleRegister() {
        (activity as? RegisterActivity)?.let {
            // Blocks touch so the request cannot be started twice; the callback restores it on
            // every outcome.
            it.notTouchable()
            NetworkManager.getInstance().insertArtibo(name, region, headToken, bodyToken) { error ->
                it.touchable()
                if (error == NError.NONE) {
                    // Other parts listening for "reload" learn that a new Artibo exists before the
                    // flow advances.
                    NotificationCenter.getInstance().postNotification("reload")
                    it.nextItem()
                }
                else {
                    it.showError(error)
                }
            }
        }
    }
}
