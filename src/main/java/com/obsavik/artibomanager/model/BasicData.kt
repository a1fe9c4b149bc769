/*
 * Same envelope shape as ArtiboList, but its TokenData payload is non-null.
 */
package com.obsavik.artibomanager.model

data class BasicData(
    val status : Boolean,
    val successCode: String,
    val successMsg: String,
    val errorCode: String,
    val errorMsg: String,
    val data: TokenData
)
