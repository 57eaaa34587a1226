package com.taltavio.live.ten.sports.models

import i.u.s_2
import o.h.b.b.m1.e
import o.k.a.l_2
import o.k.a.q_2
import o.k.a.v
import o.k.a.y

class CategoryJsonAdapter(moshi: y) : l_2<Category>() {
    /**
     * Branch numbers in fromJson are positions in this list, from category_image_url as 0 to
     * web_image_url as 7. Inserting or reordering a name means renumbering those branches.
     */
    private val options: q_2.a = q_2.a.a(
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
     * One string adapter serves all five string fields.
     */
    private val nullableStringAdapter: l_2<String?> = moshi.d(
        String::class.java,
        s_2.h,
        "category_image_url"
    )

    private val nullableListOfChannelAdapter: l_2<List<Channel>?> = moshi.d(
        e.B(List::class.java, Channel::class.java),
        s_2.h,
        "channels"
    )

    /**
     * Boxed Boolean, so the property can hold null instead of a primitive false.
     */
    private val nullableBooleanAdapter: l_2<Boolean?> = moshi.d(
        Boolean::class.javaObjectType,
        s_2.h,
        "live"
    )

    private val nullableIntAdapter: l_2<Int?> = moshi.d(
        Int::class.javaObjectType,
        s_2.h,
        "priority"
    )

    /**
     * A capacity of 32 covers the 30 characters of "GeneratedJsonAdapter(Category)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("Category")
        append(')')
    }

    override fun fromJson(reader: q_2): Category {
        // Every field starts null, so a name absent from the input stays null in the result. If a
        // name repeats, the last value read wins.
        var category_image_url: String? = null
        var channels: List<Channel>? = null
        var image_url: String? = null
        var live: Boolean? = null
        var name: String? = null
        var priority: Int? = null
        var thumbnail_image: String? = null
        var web_image_url: String? = null
        reader.b()
        while (reader.o()) {
            when (reader.T(options)) {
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
                    reader.c0()
                    reader.f0()
                }
            }
        }
        reader.j()
        // No field is checked, so an object with none of these names still yields a Category with
        // every field null.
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

    /**
     * Every name is written, null or not, in the same order as the options list.
     */
    override fun toJson(writer: v, value: Category?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("category_image_url")
        nullableStringAdapter.toJson(writer, value.category_image_url)
        writer.p("channels")
        nullableListOfChannelAdapter.toJson(writer, value.channels)
        writer.p("image_url")
        nullableStringAdapter.toJson(writer, value.image_url)
        writer.p("live")
        nullableBooleanAdapter.toJson(writer, value.live)
        writer.p("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.p("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.p("thumbnail_image")
        nullableStringAdapter.toJson(writer, value.thumbnail_image)
        writer.p("web_image_url")
        nullableStringAdapter.toJson(writer, value.web_image_url)
        writer.l()
    }
}
