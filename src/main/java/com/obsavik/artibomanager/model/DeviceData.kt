/*
 * Immutable device settings: Wi-Fi SSID and password, cub3 identifiers, secret key, MQTT server,
 * token, codes and volume, all non-null.
 */
package com.obsavik.artibomanager.model

data class DeviceData(
    val wifi_ssid: String,
    val wifi_pass: String,
    val cub3_id: String,
    val cub3_idTarget: String,
    val secret_key: String,
    val mqtt_server: String,
    val token: String,
    val spk_name: String,
    val con_code: String,
    val regional_code: String,
    val volume: Int
) {
}
