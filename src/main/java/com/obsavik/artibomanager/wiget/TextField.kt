/*
 * A Material text input that wraps a TextInputEditText2 configured from a TextFieldData: hint,
 * single line, IME options, input type and, when secure, masked text with a visibility toggle. A
 * GenericTextWatcher is attached to the inner edit text. validate reruns the watcher on the
 * current text and reports success as no error being set on the layout.
 */
package com.obsavik.artibomanager.wiget

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewManager
import com.google.android.material.textfield.TextInputLayout
import com.obsavik.artibomanager.library.GenericTextWatcher
import com.obsavik.artibomanager.model.TextFieldData
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.singleLine

class TextField : TextInputLayout {

    constructor(context: Context) : super(context)

    constructor(data: TextFieldData, context: Context) : this(context) {

        id = View.generateViewId()

        isPasswordVisibilityToggleEnabled = data.secure

        customView<TextInputEditText2> {
            this.data = data
            hint = data.hint
            singleLine = true
            imeOptions = data.imeOptions
            setInputType(data.inputType)

            if (data.secure) {
                transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        // This must run after customView adds the child, because editText is null before that and
        // no watcher would be attached.
        addTextChangedListener()

    }

    private lateinit var watcher: GenericTextWatcher

    fun addTextChangedListener() {
        editText?.let {
            watcher = GenericTextWatcher(it)
            it.addTextChangedListener(watcher)
        }
    }

    fun validate(): Boolean {
        editText?.let {
            watcher.afterTextChanged(it.editableText)
        }
        return error == null
    }

}

inline fun ViewManager.textField(
    data: TextFieldData,
    init: TextField.() -> Unit
) : TextField {
    return ankoView({ TextField(data, it) }, theme = 0) { init() }
}
