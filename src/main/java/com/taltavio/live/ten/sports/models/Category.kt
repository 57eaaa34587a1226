package com.taltavio.live.ten.sports.models

import com.squareup.moshi.JsonClass

/** Read and written by the generated CategoryJsonAdapter. */
@JsonClass(generateAdapter = true)
data class Category(
    val category_image_url: String?,
    val channels: List<Channel>?,
    val image_url: String?,
    val live: Boolean?,
    val name: String?,
    val priority: Int?,
    val thumbnail_image: String?,
    val web_image_url: String?
)
