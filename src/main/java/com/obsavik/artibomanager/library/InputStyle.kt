/*
 * Pairs each input screen's localized title and description with a form for validation; the
 * strings resolve when the enum is first loaded.
 */
package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.model.TextFieldData

/**
 * [InputStyle] is composed of data for input form.
 */
enum class InputStyle(val title: String, val description: String, val form: TextFieldData) {
    SSID_NAME(R.string.ssid_name_title.locale, R.string.error_ssidName.locale, Constants.ssidForm),
    /**
     * Reuses ssidForm, so GenericTextWatcher clears this field's error instead of checking the
     * password.
     */
    SSID_PASSWORD(R.string.ssid_password_title.locale, R.string.error_password.locale, Constants.ssidForm),
    ARTIBO_NAME(R.string.field_artibo_name_title.locale, R.string.error_ssidName.locale, Constants.nameForm),
}
