package com.taltavio.live.ten.sports.models

import com.squareup.moshi.JsonClass

/** Read and written by the generated EventJsonAdapter. */
@JsonClass(generateAdapter = true)
data class Event(
    val channels: List<Channel>?,
    val event_image_url: String?,
    val image_url: String?,
    val live: Boolean?,
    val name: String?,
    val priority: Int?,
    val status: String?,
    val web_image_url: String?
)
