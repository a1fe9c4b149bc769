/*
 * Describes one unit: head and body info with their keys, plus MQTT credentials, country code and
 * service area.
 */
package com.obsavik.artibomanager.model.artibo

/**
 * Only artibo_body_info, the MQTT credentials, country code and service area are non-null.
 */
data class ArtiboInfoData(
    val artibo_head_info: String?,
    val artibo_head_key: String?,
    val artibo_body_info: String,
    val artibo_body_key: String?,

    val mqtt_username: String,
    val mqtt_password: String,

    val country_code: String,
    val service_area: String
)
