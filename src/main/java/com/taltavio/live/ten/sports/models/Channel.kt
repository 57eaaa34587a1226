package com.taltavio.live.ten.sports.models

import com.squareup.moshi.JsonClass

/** Read and written by the generated ChannelJsonAdapter. */
@JsonClass(generateAdapter = true)
data class Channel(
    val channel_image_url: String?,
    val channel_type: String?,
    val image_url: String?,
    val live: Boolean?,
    val name: String?,
    val date: String?,
    val position: Int?,
    val priority: Int?,
    val url: String?,
    val web_image_url: String?
)
