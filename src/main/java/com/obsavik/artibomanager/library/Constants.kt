package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.model.TextFieldData

/**
 * [Constants] is predefined static value.
 */
object Constants {
    /**
     * Strings resolve once, when Constants is first used, and keep that locale afterwards.
     * ssidForm differs from nameForm by its error message, since GenericTextWatcher tells forms apart by value.
     */
    val ssidForm = TextFieldData(R.string.place_holder_name.locale, R.string.error_ssidName.locale, 5, 96, false)
    val nameForm = TextFieldData(R.string.place_holder_name.locale, R.string.field_error_name.locale, 5, 96, false)
    val emailForm = TextFieldData(R.string.place_holder_email.locale, R.string.field_error_email.locale, 5, 32, false)
    val passwordForm = TextFieldData(R.string.place_holder_password.locale, R.string.field_error_password.locale, 6, 128, true)
    val passwordConfirmForm = TextFieldData(R.string.place_holder_confirm.locale, R.string.field_error_password_confirm.locale, 6, 128, true)
    /**
     * ssidForm is not in this list.
     */
    var allFields = listOf(nameForm, emailForm, passwordForm, passwordConfirmForm)
}
