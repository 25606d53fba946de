package com.mitanix.baseapp.data.json.request

import androidx.annotation.Keep
import com.mitanix.baseapp.data.json.entity.DeviceJson
import com.squareup.moshi.JsonClass

/** Body of POST devices: the device to send push notifications to. */
@Keep
@JsonClass(generateAdapter = true)
data class RegisterDeviceTokenRequestJson(
    val device: DeviceJson
)
