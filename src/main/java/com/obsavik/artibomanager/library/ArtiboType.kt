/*
 * Lists the ten pages of the head and body register flow in order. Each holds up to four texts, an
 * image and a margin, and what they mean depends on the page kind. Each device part runs guide,
 * detail, fetching, connected, completed, and the head's five come before the body's five. Unused
 * texts are empty strings, not nulls.
 */
package com.obsavik.artibomanager.library

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.locale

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
    HEAD_DETAIL(R.string.head_detail_title.locale, R.string.head_detail_title_bold.locale, R.string.head_detail_comment.locale, R.string.head_detail_comment_bold.locale, R.drawable.img_step2_artibo_head_detail, 24),
    /**
     * Fetching pages have one text and its bold part, so text3 and text4 stay empty.
     */
    HEAD_FETCHING(R.string.head_fetching.locale, R.string.head_fetching_bold.locale, "", "", R.drawable.img_step2_artibo_head_fetching, 0),
    /**
     * Connected and completed pages use the same four strings for head and body and differ only in
     * image. Changing a string here changes both parts.
     */
    HEAD_CONNECTED(R.string.format_wifi_id.locale, R.string.format_wifi_password.locale, R.string.format_send_wifi.locale, R.string.btn_send_wifi.locale, R.drawable.img_step2_artibo_head_connected, 0),
    HEAD_COMPLETED(R.string.format_device_id.locale, R.string.format_secret_key.locale, R.string.format_set_up.locale, R.string.btn_next.locale, R.drawable.img_step2_artibo_head_completed, 0),
    /**
     * Ordinals 5 to 9 repeat ordinals 0 to 4 for the body, in the same order and with the same
     * margins.
     */
    GUIDE_BODY("", "", "", "", R.drawable.img_step3_artibo_body, 40),
    BODY_DETAIL(R.string.body_detail_title.locale, R.string.body_detail_title_bold.locale, R.string.body_detail_comment.locale, R.string.body_detail_comment_bold.locale, R.drawable.img_step3_artibo_body_detail, 24),
    BODY_FETCHING(R.string.body_fetching.locale, R.string.body_fetching_bold.locale, "", "", R.drawable.img_step3_artibo_body_fetching, 0),
    BODY_CONNECTED(R.string.format_wifi_id.locale, R.string.format_wifi_password.locale, R.string.format_send_wifi.locale, R.string.btn_send_wifi.locale, R.drawable.img_step3_artibo_body_connected, 0),
    BODY_COMPLETED(R.string.format_device_id.locale, R.string.format_secret_key.locale, R.string.format_set_up.locale, R.string.btn_next.locale, R.drawable.img_step3_artibo_body_completed, 0),
}
