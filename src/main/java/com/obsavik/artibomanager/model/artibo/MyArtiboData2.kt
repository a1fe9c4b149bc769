/*
 * Wraps a list of MyArtiboData records under a single artibo_list field.
 */
package com.obsavik.artibomanager.model.artibo

data class MyArtiboData2(
    val artibo_list: List<MyArtiboData>
)
