/*
 * Helpers for a Material text field: reading its content as a plain string and closing the soft
 * keyboard for its window.
 */
package com.obsavik.artibomanager.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.google.android.material.textfield.TextInputLayout
import com.obsavik.artibomanager.base.MainApplication

var TextInputLayout.text: String
    get() {
        // The text comes from the inner EditText; the setter ignores assignments.
        return editText?.text.toString()
    }
    set(value) {}

fun TextInputLayout.hideKeyboard() {
    MainApplication.applicationContext().getSystemService(
        Context.INPUT_METHOD_SERVICE
    ).let {
        (it as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
    }
}
