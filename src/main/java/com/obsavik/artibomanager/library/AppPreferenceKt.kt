@file:JvmName("AppPreferenceKt")

package com.obsavik.artibomanager.library

/**
 * Top-level short name for AppPreference. JvmName fixes the Java class name.
 */
val db = AppPreference
