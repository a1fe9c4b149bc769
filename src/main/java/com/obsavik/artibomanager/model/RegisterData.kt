/*
 * Mutable name plus two token strings, Serializable for Java object streams.
 */
package com.obsavik.artibomanager.model

import java.io.Serializable

data class RegisterData (
    var name: String,
    var headToken: String,
    var bodyToken: String,
) : Serializable {
}
