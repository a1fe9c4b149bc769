/*
 * Holds two nullable account flags alongside a non-null list of MyArtiboData entries.
 */
package com.obsavik.artibomanager.model.artibo

data class MyInfomationData(
    val is_active: Boolean?,
    val email_authentication: Boolean?,
    val artibo: List<MyArtiboData>
)
