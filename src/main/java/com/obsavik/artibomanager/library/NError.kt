package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.getLocale

/**
 * [NError] is a predefined list of possible errors to measure when a network error occurs.
 */
enum class NError(val title: String, val message: String) {
    /**
     * Every title is empty. NONE also has an empty message.
     */
    NONE("", ""),
    /**
     * Messages are localized once, when the enum is first loaded, so a later locale change is not
     * reflected.
     */
    OFFLINE("", getLocale(R.string.error_offline)),
    NOT_MATCH("", getLocale(R.string.error_notMatch)),
    DUPLICATE_EMAIL("", getLocale(R.string.error_duplicateEmail)),
    EXIST_EMAIL("", getLocale(R.string.error_exist_email)),
    REGISTRATION_FAILED("", getLocale(R.string.error_registration_failed)),
    UNKNOWN("", getLocale(R.string.error_unknown)),
    DUPLICATE_ARTIBO("", getLocale(R.string.error_duplicateArtibo)),
    CERTIFICATION("", getLocale(R.string.error_certification)),
    WIFI_CONFIG("", getLocale(R.string.error_wifiConfig))
}
