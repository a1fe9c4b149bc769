// Stand-in for the preference holder library (com.marcinmoskala.kotlinpreferences), which no package registry serves:
// only the members this app calls. Each bound property is kept in the holder's SharedPreferences file.
package com.marcinmoskala.kotlinpreferences

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class PreferenceHolder {

    private val preferences: SharedPreferences
        get() = context!!.getSharedPreferences(javaClass.name, Context.MODE_PRIVATE)

    /** Supports the String and Boolean properties that the app binds. */
    protected fun <T : Any> bindToPreferenceField(default: T) = object : ReadWriteProperty<PreferenceHolder, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): T =
            preferences.all[property.name] as? T ?: default

        override fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: T) {
            val editor = preferences.edit()
            // Values other than String or Boolean throw here; the library also stores other types,
            // such as Int, Long and Float.
            when (value) {
                is String -> editor.putString(property.name, value)
                is Boolean -> editor.putBoolean(property.name, value)
                else -> throw IllegalArgumentException("${value::class} is not supported")
            }
            editor.apply()
        }
    }

    companion object {
        private var context: Context? = null

        fun setContext(context: Context) {
            this.context = context
        }
    }
}
