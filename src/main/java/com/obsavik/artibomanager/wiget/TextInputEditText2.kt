/*
 * A TextInputEditText carrying its TextFieldData, which TextField assigns at creation; reading it
 * before then throws.
 */
package com.obsavik.artibomanager.wiget

import android.content.Context
import com.google.android.material.textfield.TextInputEditText
import com.obsavik.artibomanager.model.TextFieldData

class TextInputEditText2 : TextInputEditText {

    lateinit var data: TextFieldData

    constructor(context: Context) : super(context)

}
