/*
 * Keeps one process-wide map from notification names to a single Observer each, and calls that
 * observer's update with null arguments when its name is posted.
 */
package com.obsavik.artibomanager.library

import java.util.Observer

class NotificationCenter {

    var observers = hashMapOf<String, Observer>()

    fun addObserver(notification: String, observer: Observer) {
        // A second observer added under the same name replaces the first one.
        observers[notification] = observer
    }

    fun removeObserver(notification: String, observer: Observer) {
        // Removes it only while it is still the one stored under this name.
        if (observers[notification] == observer) observers.remove(notification)
    }

    fun postNotification(notification: String) {
        observers[notification]?.update(null, null)
    }

    companion object {

        @Volatile private var instance: NotificationCenter? = null

        fun getInstance(): NotificationCenter {
            // Double-checked locking: once the instance exists, the volatile read skips the lock.
            return instance ?: synchronized(this) {
                instance ?: NotificationCenter().also { instance = it }
            }
        }
    }
}
