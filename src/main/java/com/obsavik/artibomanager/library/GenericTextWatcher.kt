/*
 * Checks an edit text's content after each change and sets or clears the error on its enclosing
 * TextField. The form attached to the input decides which Validator check runs. A passing value
 * sets the error to an empty string, and a failing one sets it to that form's error message.
 */
package com.obsavik.artibomanager.library

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.obsavik.artibomanager.wiget.TextField
import com.obsavik.artibomanager.wiget.TextInputEditText2

/**
 * Checks the input text against its form while it is typed and shows the form's error message.
 */
class GenericTextWatcher(val view: View) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val input = view as? TextInputEditText2
        // The TextField is expected two parents above the edit text; any other layout leaves
        // textField null, and the text is then not checked at all.
        val textField = input?.let { it.parent.parent as? TextField }

        if (input != null && textField != null && editable != null) {
            // Forms are told apart by equality with the Constants values. ssidForm always clears
            // the error, while passwordConfirmForm and any other form have no branch here, so
            // their error stays as it was.
            when (input.data) {
                Constants.ssidForm -> textField.error = ""
                Constants.nameForm -> {
                    if (Validator.isName(editable.toString())) {
                        textField.error = ""
                    } else {
                        textField.error = input.data.errorMessage
                    }
                }
                Constants.emailForm -> {
                    if (Validator.isEmail(editable.toString())) {
                        textField.error = ""
                    } else {
                        textField.error = input.data.errorMessage
                    }
                }
                Constants.passwordForm -> {
                    if (Validator.isPassword(editable.toString())) {
                        textField.error = ""
                    } else {
                        textField.error = input.data.errorMessage
                    }
                }
            }
        }
    }
}
