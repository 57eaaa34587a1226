/*
 * Converts Channel objects to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object key by key, dispatching on the index selectName gives from the ten-name table
 * and decoding each value with one of three shared adapters, then builds the Channel from whatever
 * was found; toJson writes all ten keys back in table order. No key is required, and null stays
 * null in both directions.
 */
package com.taltavio.live.ten.sports.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
    /**
     * "date" sits between "name" and "position", so position is index 6, priority 7, url 8 and
     * web_image_url 9; the when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channel_image_url",
        "channel_type",
        "image_url",
        "live",
        "name",
        "date",
        "position",
        "priority",
        "url",
        "web_image_url"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "channel_image_url"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "live"
    )

    /**
     * Used for both position and priority, even though it is requested under the name "position".
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "position"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("Channel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Channel {
        var channel_image_url: String? = null
        var channel_type: String? = null
        var image_url: String? = null
        var live: Boolean? = null
        var name: String? = null
        var date: String? = null
        var position: Int? = null
        var priority: Int? = null
        var url: String? = null
        var web_image_url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"url":"u","position":3} gives index 8, setting url to "u", then index 6,
            // setting position to 3; every other local stays null.
            when (reader.selectName(options)) {
                0 -> channel_image_url = nullableStringAdapter.fromJson(reader)
                1 -> channel_type = nullableStringAdapter.fromJson(reader)
                2 -> image_url = nullableStringAdapter.fromJson(reader)
                3 -> live = nullableBooleanAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> date = nullableStringAdapter.fromJson(reader)
                6 -> position = nullableIntAdapter.fromJson(reader)
                7 -> priority = nullableIntAdapter.fromJson(reader)
                8 -> url = nullableStringAdapter.fromJson(reader)
                9 -> web_image_url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the entire value, including nested arrays or objects,
                    // leaving the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor receives null for every absent key, so a Channel lacking url or date can
        // come out of here.
        return Channel(
            channel_image_url = channel_image_url,
            channel_type = channel_type,
            image_url = image_url,
            live = live,
            name = name,
            date = date,
            position = position,
            priority = priority,
            url = url,
            web_image_url = web_image_url
        )
    }

    override fun toJson(writer: JsonWriter, value: Channel?) {
        // Writing a null Channel is rejected; the nullSafe wrapper named in the message is how
        // callers allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel_image_url")
        nullableStringAdapter.toJson(writer, value.channel_image_url)
        writer.name("channel_type")
        nullableStringAdapter.toJson(writer, value.channel_type)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.image_url)
        writer.name("live")
        nullableBooleanAdapter.toJson(writer, value.live)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("position")
        // Position and priority share the one int adapter, just as all string fields share the
        // string adapter.
        nullableIntAdapter.toJson(writer, value.position)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("web_image_url")
        nullableStringAdapter.toJson(writer, value.web_image_url)
        writer.endObject()
    }
}
