/*
 * Shows the password-reset screen. handleDone validates the one field it is given and, if it is
 * valid, passes its text to NetworkManager.resetPassword.
 */
package com.obsavik.artibomanager.activity

import android.os.Bundle
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.ui.ForgotActivityUI
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.text
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.wiget.TextField
import org.jetbrains.anko.setContentView

class ForgotActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ForgotActivityUI().setContentView(this)
        setTitleAndBackButton(R.string.title_forgot.locale)
    }

    fun handleDone(textField: TextField) {
        if (textField.validate()) {
            notTouchable()
            NetworkManager.getInstance().resetPassword(textField.text) {
                // Runs before the result is checked, so it undoes the notTouchable() above on both
                // success and error.
                touchable()
                if (it == NError.NONE) {
                    // Success only closes this screen, returning to whichever activity started it.
                    finish()
                } else {
                    showError(it)
                }
            }
        }
    }
}
