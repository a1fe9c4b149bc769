/*
 * Pairs a boolean status with a required MyInfomationData payload.
 */
package com.obsavik.artibomanager.model.artibo

data class UserInfoData(
    val status: Boolean,
    val data: MyInfomationData
)
