/*
 * Turns a string resource id into its text through the application context; assigning to the
 * property does nothing.
 */
package com.obsavik.artibomanager.extension

import com.obsavik.artibomanager.base.MainApplication

var Int.locale: String
    get(){
        return MainApplication.applicationContext().resources.getString(this)
    }
    set(value){}
