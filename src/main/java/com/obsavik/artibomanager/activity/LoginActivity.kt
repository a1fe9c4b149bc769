/*
 * Login screen. handleLogin validates the email and password fields and sends them to
 * NetworkManager.login. It opens MainActivity on NError.NONE and shows the error otherwise.
 * handleSignUp and handleFogot open the account and reset screens.
 */
package com.obsavik.artibomanager.activity

import android.os.Bundle
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.ui.LoginActivityUI
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.extension.text
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.wiget.TextField
import org.jetbrains.anko.setContentView

class LoginActivity : BaseActivity() {

    lateinit var textFields: ArrayList<TextField>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginActivityUI().setContentView(this)
        // prepare() uses findViewById, so it must run after the UI has been set as content.
        prepare()
    }

    fun prepare() {
        // Index 0 is the email field and index 1 the password field; handleLogin passes them to
        // login in that order.
        textFields = arrayListOf<TextField>()
        textFields.add(findViewById(R.id.emailField))
        textFields.add(findViewById(R.id.passwordField))
    }

    fun handleLogin() {
        var isValid = true
        // Every field's validate() is called, even after one has failed.
        textFields.forEach {
            if (!it.validate()) {
                isValid = false
            }
        }
        if (isValid) {
            notTouchable()
            NetworkManager.getInstance().login(textFields[0].text, textFields[1].text) {
                touchable()
                if (it == NError.NONE) {
                    startActivity(MainActivity::class.java, true)
                } else {
                    showError(it)
                }
            }
        }
    }

    fun handleSignUp() {
        startActivity(CreateAccountActivity::class.java, false)
    }

    fun handleFogot() {
        startActivity(ForgotActivity::class.java, false)
    }
}
