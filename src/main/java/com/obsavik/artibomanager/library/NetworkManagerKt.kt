@file:JvmName("NetworkManagerKt")

package com.obsavik.artibomanager.library

/**
 * Shorthand for the NetworkManager singleton, fetched when this file class initialises.
 */
val network = NetworkManager.getInstance()
