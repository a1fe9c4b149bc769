package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.locale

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
    OFFLINE("", R.string.error_offline.locale),
    NOT_MATCH("", R.string.error_notMatch.locale),
    DUPLICATE_EMAIL("", R.string.error_duplicateEmail.locale),
    EXIST_EMAIL("", R.string.error_exist_email.locale),
    REGISTRATION_FAILED("", R.string.error_registration_failed.locale),
    UNKNOWN("", R.string.error_unknown.locale),
    DUPLICATE_ARTIBO("", R.string.error_duplicateArtibo.locale),
    CERTIFICATION("", R.string.error_certification.locale),
    WIFI_CONFIG("", R.string.error_wifiConfig.locale)
}
