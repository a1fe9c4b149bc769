/*
 * Names one set by nickname and id and holds separate head and body ArtiboInfoData records.
 */
package com.obsavik.artibomanager.model.artibo

data class MyArtiboData(
    val nickname: String,
    val artibo_set_id: String,
    val artibo_head_info: ArtiboInfoData,
    val artibo_body_info: ArtiboInfoData
)
