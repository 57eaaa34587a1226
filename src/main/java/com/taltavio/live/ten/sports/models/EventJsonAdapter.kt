/*
 * Converts Event values to and from JSON objects with Moshi, using eight snake_case keys. Four
 * delegate adapters are fetched once from the Moshi instance at construction and shared by
 * fromJson and toJson. fromJson accepts keys in any order, collects each value into a local and
 * builds the Event at the end. toJson always emits the eight keys in one fixed order. Every field
 * is nullable, so no key is required and a missing key leaves its field null.
 */
package com.taltavio.live.ten.sports.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * The position of each name here is the number matched in fromJson's when branches (0 is
     * channels, 7 is web_image_url), so reordering this list without the branches would send
     * values into the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("channels", "event_image_url", "image_url", "live", "name",
            "priority", "status", "web_image_url")

    /**
     * A parameterized List<Channel> type is built because List::class.java alone loses the element
     * type, and Channel items would not be decoded as Channel.
     */
    private val nullableListOfChannelAdapter: JsonAdapter<List<Channel>?> =
            moshi.adapter<List<Channel>?>(Types.newParameterizedType(List::class.java,
            Channel::class.java), emptySet(), "channels")

    /**
     * One adapter serves all five String fields; the "event_image_url" label only names the first
     * of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "event_image_url")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "live")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null maps to null instead of failing as
     * a primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "priority")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Event").append(')') }

    /**
     * A key that appears twice keeps its last value, because each match overwrites the local:
     * {"name":"A","name":"B"} yields name "B".
     */
    override fun fromJson(reader: JsonReader): Event {
        var channels: List<Channel>? = null
        var event_image_url: String? = null
        var image_url: String? = null
        var live: Boolean? = null
        var name: String? = null
        var priority: Int? = null
        var status: String? = null
        var web_image_url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, which sends it to the skip branch.
            when (reader.selectName(options)) {
                0 -> channels = nullableListOfChannelAdapter.fromJson(reader)
                1 -> event_image_url = nullableStringAdapter.fromJson(reader)
                2 -> image_url = nullableStringAdapter.fromJson(reader)
                3 -> live = nullableBooleanAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> priority = nullableIntAdapter.fromJson(reader)
                6 -> status = nullableStringAdapter.fromJson(reader)
                7 -> web_image_url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Reached only after hasNext reports no more names, so the closing brace is the next
        // token.
        reader.endObject()
        return Event(
                channels = channels,
                event_image_url = event_image_url,
                image_url = image_url,
                live = live,
                name = name,
                priority = priority,
                status = status,
                web_image_url = web_image_url
        )
    }

    override fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as in options, and each value goes through the
        // delegate for its type.
        writer.beginObject()
        writer.name("channels")
        nullableListOfChannelAdapter.toJson(writer, value.channels)
        writer.name("event_image_url")
        nullableStringAdapter.toJson(writer, value.event_image_url)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.image_url)
        writer.name("live")
        nullableBooleanAdapter.toJson(writer, value.live)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("web_image_url")
        nullableStringAdapter.toJson(writer, value.web_image_url)
        writer.endObject()
    }
}
