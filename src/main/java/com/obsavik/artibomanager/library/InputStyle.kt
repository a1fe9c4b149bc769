package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.getLocale
import com.obsavik.artibomanager.model.TextFieldData

/**
 * [InputStyle] is composed of data for input form.
 */
enum class InputStyle(val title: String, val description: String, val form: TextFieldData) {
    /**
     * Titles and descriptions resolve once, at enum initialisation.
     */
    SSID_NAME(getLocale(R.string.ssid_name_title), getLocale(R.string.error_ssidName), Constants.ssidForm),
    /**
     * This reuses ssidForm, so the watcher does not validate the password text.
     */
    SSID_PASSWORD(getLocale(R.string.ssid_password_title), getLocale(R.string.error_password), Constants.ssidForm),
    /**
     * nameForm means the text is checked with isName.
     */
    ARTIBO_NAME(getLocale(R.string.field_artibo_name_title), getLocale(R.string.error_ssidName), Constants.nameForm),
}
