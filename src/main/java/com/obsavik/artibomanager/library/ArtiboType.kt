package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.getLocale

/**
 * [ArtiboType] is composed of data for each head/body page of the register flow.
 * DETAIL: text1 title, text2 its bold parts ("|"-separated), text3 comment, text4 its bold parts.
 * FETCHING: text1 text, text2 its bold part. CONNECTED/COMPLETED: text1 id format, text2 password
 * format, text3 description format (gets the head/body word), text4 button label.
 * margin is in dp: image to button on GUIDE pages, title to image on DETAIL pages.
 */
enum class ArtiboType(val text1: String, val text2: String, val text3: String, val text4: String, val imageResouce: Int, val margin: Int) {
    /**
     * Texts resolve once, at enum initialisation. GUIDE pages use only the image and the margin.
     */
    GUIDE_HEAD("", "", "", "", R.drawable.img_step2_artibo_head, 40),
    HEAD_DETAIL(getLocale(R.string.head_detail_title), getLocale(R.string.head_detail_title_bold), getLocale(R.string.head_detail_comment), getLocale(R.string.head_detail_comment_bold), R.drawable.img_step2_artibo_head_detail, 24),
    HEAD_FETCHING(getLocale(R.string.head_fetching), getLocale(R.string.head_fetching_bold), "", "", R.drawable.img_step2_artibo_head_fetching, 0),
    HEAD_CONNECTED(getLocale(R.string.format_wifi_id), getLocale(R.string.format_wifi_password), getLocale(R.string.format_send_wifi), getLocale(R.string.btn_send_wifi), R.drawable.img_step2_artibo_head_connected, 0),
    HEAD_COMPLETED(getLocale(R.string.format_device_id), getLocale(R.string.format_secret_key), getLocale(R.string.format_set_up), getLocale(R.string.btn_next), R.drawable.img_step2_artibo_head_completed, 0),
    GUIDE_BODY("", "", "", "", R.drawable.img_step3_artibo_body, 40),
    BODY_DETAIL(getLocale(R.string.body_detail_title), getLocale(R.string.body_detail_title_bold), getLocale(R.string.body_detail_comment), getLocale(R.string.body_detail_comment_bold), R.drawable.img_step3_artibo_body_detail, 24),
    BODY_FETCHING(getLocale(R.string.body_fetching), getLocale(R.string.body_fetching_bold), "", "", R.drawable.img_step3_artibo_body_fetching, 0),
    BODY_CONNECTED(getLocale(R.string.format_wifi_id), getLocale(R.string.format_wifi_password), getLocale(R.string.format_send_wifi), getLocale(R.string.btn_send_wifi), R.drawable.img_step3_artibo_body_connected, 0),
    BODY_COMPLETED(getLocale(R.string.format_device_id), getLocale(R.string.format_secret_key), getLocale(R.string.format_set_up), getLocale(R.string.btn_next), R.drawable.img_step3_artibo_body_completed, 0),
}
