package com.obsavik.artibomanager.library

/**
 * [FetchType] marks the step of fetching data for Artibo.
 */
enum class FetchType(val prefix: String) {
    /**
     * Each prefix is a display or log label, not a key.
     */
    NONE("[none]"),
    HEAD("artibo head"),
    BODY("artibo body"),
    NETWORK("[network]");
}
