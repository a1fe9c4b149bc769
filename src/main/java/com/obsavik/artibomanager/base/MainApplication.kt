/*
 * Stores the running Application statically so any code can get its context, and gives the
 * preference library that context at startup.
 */
package com.obsavik.artibomanager.base

import android.app.Application
import android.content.Context
import com.marcinmoskala.kotlinpreferences.PreferenceHolder

class MainApplication : Application() {

    companion object {
        private var instance: MainApplication? = null

        fun applicationContext() : Context {
            // Throws if called before onCreate sets instance.
            return instance!!.applicationContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        PreferenceHolder.setContext(applicationContext)
    }
}
