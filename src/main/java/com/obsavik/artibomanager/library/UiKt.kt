@file:JvmName("UiKt")

package com.obsavik.artibomanager.library

/**
 * Short alias for Ui, mainly for Java callers.
 */
val kId = Ui
