/*
 * Holds the hint, error text, IME and input type codes and secure flag for one text field.
 */
package com.obsavik.artibomanager.model

data class TextFieldData(
    val hint: String,
    val errorMessage: String,
    val imeOptions: Int,
    val inputType: Int,
    val secure: Boolean
)
