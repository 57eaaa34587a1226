/*
 * Converts Category objects to and from JSON objects by hand with Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed name table, reads its value with a shared
 * per-type adapter, and builds the Category once the object closes, while toJson writes all eight
 * keys in table order. Every field is nullable, so a missing or null key simply leaves the
 * property null.
 */
package com.taltavio.live.ten.sports.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category_image_url",
        "channels",
        "image_url",
        "live",
        "name",
        "priority",
        "thumbnail_image",
        "web_image_url"
    )

    /**
     * One adapter serves all five string fields, although it is requested under the first one's
     * name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "category_image_url"
    )

    private val nullableListOfChannelAdapter: JsonAdapter<List<Channel>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Channel::class.java),
        emptySet(),
        "channels"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "live"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "priority"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("Category")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Category {
        var category_image_url: String? = null
        var channels: List<Channel>? = null
        var image_url: String? = null
        var live: Boolean? = null
        var name: String? = null
        var priority: Int? = null
        var thumbnail_image: String? = null
        var web_image_url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: for {"name":"News","extra":1}, "name" returns 4 and fills name, while
            // "extra" matches nothing and returns -1. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> category_image_url = nullableStringAdapter.fromJson(reader)
                1 -> channels = nullableListOfChannelAdapter.fromJson(reader)
                2 -> image_url = nullableStringAdapter.fromJson(reader)
                3 -> live = nullableBooleanAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> priority = nullableIntAdapter.fromJson(reader)
                6 -> thumbnail_image = nullableStringAdapter.fromJson(reader)
                7 -> web_image_url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unmatched name and its whole value, nested or not, must be consumed
                    // so the next hasNext call sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so an empty object {} yields a Category with all eight properties
        // null.
        return Category(
            category_image_url = category_image_url,
            channels = channels,
            image_url = image_url,
            live = live,
            name = name,
            priority = priority,
            thumbnail_image = thumbnail_image,
            web_image_url = web_image_url
        )
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        // Only the Category itself must be present; its null properties are passed on to the
        // nullable adapters.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, each name followed at once by
        // its value.
        writer.beginObject()
        writer.name("category_image_url")
        nullableStringAdapter.toJson(writer, value.category_image_url)
        writer.name("channels")
        nullableListOfChannelAdapter.toJson(writer, value.channels)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.image_url)
        writer.name("live")
        nullableBooleanAdapter.toJson(writer, value.live)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("thumbnail_image")
        nullableStringAdapter.toJson(writer, value.thumbnail_image)
        writer.name("web_image_url")
        nullableStringAdapter.toJson(writer, value.web_image_url)
        writer.endObject()
    }
}
