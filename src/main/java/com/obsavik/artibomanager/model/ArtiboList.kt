/*
 * Result envelope holding a status flag, success and error codes, and their messages.
 */
package com.obsavik.artibomanager.model

import com.obsavik.artibomanager.model.artibo.MyArtiboData2

data class ArtiboList(
    val status : Boolean,
    val successCode: String,
    val successMsg: String,
    val errorCode: String,
    val errorMsg: String,
    val data: MyArtiboData2? = null
)
