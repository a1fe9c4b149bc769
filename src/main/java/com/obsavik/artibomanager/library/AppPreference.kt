/*
 * Stores the token, active flag, SSID and password in shared preferences, with empty-string and
 * false defaults. Setting either ssid or password saves the value first and then posts the "ssid"
 * notification, so one observer registered under that name hears both changes.
 */
package com.obsavik.artibomanager.library

import com.marcinmoskala.kotlinpreferences.PreferenceHolder

object AppPreference : PreferenceHolder() {

    private var _ssid by bindToPreferenceField("")
    private var _password by bindToPreferenceField("")
    var token by bindToPreferenceField("")
    var active by bindToPreferenceField(false)
    var ssid : String
        get() {
            return _ssid
        }
        set(value) {
            _ssid = value
            NotificationCenter.getInstance().postNotification("ssid")
        }
    var password : String
        get() {
            return _password
        }
        set(value) {
            _password = value
            NotificationCenter.getInstance().postNotification("ssid")
        }
}

/**
 * Top-level short name for AppPreference.
 */
val db = AppPreference
