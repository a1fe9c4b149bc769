package com.obsavik.artibomanager.extension

import com.obsavik.artibomanager.base.MainApplication

/**
 * Reads the receiver as a string resource id; assigning a value has no effect.
 */
var Int.locale: String
    get(){
        return MainApplication.applicationContext().resources.getString(this)
    }
    set(value){}

@JvmName("localeOf")
fun getLocale(id: Int): String = id.locale

@JvmName("localeOfId")
fun Int.getLocale(): String = locale
