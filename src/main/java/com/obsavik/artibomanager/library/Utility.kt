/*
 * Reads device state through system services of the application context: the name of the current
 * Wi-Fi network and the SIM country.
 */
package com.obsavik.artibomanager.library

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

import com.obsavik.artibomanager.base.MainApplication

object Utility {

    fun fetchSsid(): String {
        val context = MainApplication.applicationContext()
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // The Wi-Fi lookup runs only when the active network is connected; otherwise, or on
            // any exception, the result is an empty string.
            if (cm != null && cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected) {
                val wm = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                if (wm != null) {
                    val info = wm.connectionInfo
                    // Lowercases the SSID and removes its quotes, so a quoted Home becomes home.
                    return info.ssid.toLowerCase().replace("\"", "")
                }
            }
            ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getCountryIso(): String {
        var iso = listOf("us", "kr", "cn", "jp")
        val tm = MainApplication.applicationContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (tm != null) {
            val country = tm.simCountryIso.toLowerCase()
            // Only us, kr, cn or jp are accepted; any other SIM country, or a missing telephony
            // service, falls back to us.
            iso.find { it == country }?.let {
                return it
            }
        }
        return iso[0]
    }

    fun debug(message: String) {
    }
}
