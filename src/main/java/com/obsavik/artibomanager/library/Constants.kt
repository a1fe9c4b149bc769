package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.getLocale
import com.obsavik.artibomanager.model.TextFieldData

/**
 * [Constants] is predefined static value.
 */
object Constants {
    /**
     * Strings resolve once, when Constants is first used, and keep that locale afterwards.
     * ssidForm differs from nameForm by its error message, since GenericTextWatcher tells forms apart by value.
     */
    val ssidForm = TextFieldData(getLocale(R.string.place_holder_name), getLocale(R.string.error_ssidName), 5, 96, false)
    val nameForm = TextFieldData(getLocale(R.string.place_holder_name), getLocale(R.string.field_error_name), 5, 96, false)
    val emailForm = TextFieldData(getLocale(R.string.place_holder_email), getLocale(R.string.field_error_email), 5, 32, false)
    val passwordForm = TextFieldData(getLocale(R.string.place_holder_password), getLocale(R.string.field_error_password), 6, 128, true)
    val passwordConfirmForm = TextFieldData(getLocale(R.string.place_holder_confirm), getLocale(R.string.field_error_password_confirm), 6, 128, true)
    /**
     * ssidForm is not in this list.
     */
    var allFields = listOf(nameForm, emailForm, passwordForm, passwordConfirmForm)
}
