/*
 * Wraps a single token string, which may be null.
 */
package com.obsavik.artibomanager.model

data class TokenData(
    val token: String?
)
