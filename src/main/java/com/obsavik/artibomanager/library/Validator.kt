/*
 * Checks strings against fixed patterns with matches, so the whole string must fit; a 21-character
 * name fails.
 */
package com.obsavik.artibomanager.library

object Validator {
    private var emailRegex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"
    /**
     * Unlike the name pattern below, this one also allows spaces.
     */
    private var ssidRegex = "[\uac00-\ud7a3-A-Za-z0-9_. ]{2,20}"
    private var nameRegex = "[\uac00-\ud7a3-A-Za-z0-9_.]{2,20}"
    /**
     * A password needs 8 to 16 characters, drawn from letters, digits and the listed symbols.
     */
    private var passwordRegex = "[A-Z0-9a-z,./<>?;':\"{}`~!@#\$%^&*()\\-_=+|]{8,16}"

    fun isEmail(email: String): Boolean {
        return email.matches(emailRegex.toRegex())
    }

    fun isSsidName(name: String): Boolean {
        return name.matches(ssidRegex.toRegex())
    }

    fun isName(name: String): Boolean {
        return name.matches(nameRegex.toRegex())
    }

    fun isPassword(password: String): Boolean {
        return password.matches(passwordRegex.toRegex())
    }
}
