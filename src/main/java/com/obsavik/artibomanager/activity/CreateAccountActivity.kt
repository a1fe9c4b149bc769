/*
 * Builds the sign-up screen. On confirm, handleOk validates every field and sends the three values
 * to NetworkManager.signUp. Success opens MainActivity and failure goes to showError. This class
 * owns the field list, but CreateAccountActivityUI fills it, and handleOk relies on that order.
 */
package com.obsavik.artibomanager.activity

import android.content.Intent
import android.os.Bundle
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.ui.CreateAccountActivityUI
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.text
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.wiget.TextField
import org.jetbrains.anko.setContentView

class CreateAccountActivity : BaseActivity() {

    /**
     * Handed to CreateAccountActivityUI in onCreate; handleOk reads indexes 0 to 2, so the list
     * must hold at least three fields.
     */
    var textFields = arrayListOf<TextField>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CreateAccountActivityUI(textFields).setContentView(this)
        setTitleAndBackButton(R.string.title_account.locale)
    }

    fun handleOk() {
        var isValid = true
        // Every field's validate() is called, even after one has failed.
        textFields.forEach {
            if (!it.validate()) {
                isValid = false
            }
        }
        if (isValid) {
            notTouchable()
            NetworkManager.getInstance().signUp(textFields[0].text, textFields[1].text, textFields[2].text) {
                touchable()
                if (it == NError.NONE) {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    // finishAffinity also closes the activities below this one in the task, so
                    // going back from MainActivity does not return here.
                    finishAffinity()
                } else {
                    showError(it)
                }
            }
        }
    }
}
