/*
 * Immutable name-and-region pair; data-class equality compares both strings.
 */
package com.obsavik.artibomanager.model

data class ArtiboData(
    val name: String,
    val region: String,
)
