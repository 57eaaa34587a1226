/*
 * Checks the Moshi code-generated adapters for Category, Event and Channel. Unknown keys are
 * skipped, a JSON null reads as a null property, absent keys stay null, and values that are
 * written out read back equal. Writing a null value through a generated adapter directly throws
 * NullPointerException, while the nullSafe wrapper reads JSON null as null.
 */
package com.taltavio.live.ten.sports.models

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonAdaptersTest {

    private val moshi = Moshi.Builder().build()

    @Test
    fun categoryWithChannelsReadsAndWritesBack() {
        val adapter = moshi.adapter(Category::class.java)
        // Proves that Moshi picked the generated adapter rather than a reflective one.
        assertTrue(adapter.toString().contains("GeneratedJsonAdapter(Category)"))
        // extra and bogus are keys the adapters must skip without error; the channel's live:null
        // must come out as null, not as a default.
        val json = """{"name":"Cricket","extra":{"a":[1,2]},"live":true,"priority":3,""" +
            """"channels":[{"name":"One","position":2,"url":"u","bogus":5,"live":null}]}"""
        val category = adapter.fromJson(json)!!
        assertEquals("Cricket", category.name)
        assertEquals(3, category.priority)
        assertEquals(true, category.live)
        assertEquals("One", category.channels!![0].name)
        assertEquals(2, category.channels[0].position)
        assertNull(category.channels[0].live)
        assertNull(category.thumbnail_image)
        assertEquals(category, adapter.fromJson(adapter.toJson(category)))
        // Plain toJson leaves null properties out, while serializeNulls writes them, as the
        // thumbnail_image:null entry shows.
        assertTrue(adapter.serializeNulls().toJson(category).contains("\"thumbnail_image\":null"))
    }

    @Test
    fun eventAndChannelRoundTripAndNullValueThrows() {
        val event = Event(listOf(Channel(null, "hls", null, true, "A", "2026-12-17", 1, 2, "u", null)),
            null, "i", false, "E", 1, "live", null)
        val eventAdapter = moshi.adapter(Event::class.java)
        // With serializeNulls, every null field is written and must read back as null for the two
        // events to be equal.
        assertEquals(event, eventAdapter.fromJson(eventAdapter.serializeNulls().toJson(event)))
        val channelAdapter = moshi.adapter(Channel::class.java)
        assertThrows(NullPointerException::class.java) { ChannelJsonAdapter(moshi).toJson(null) }
        assertThrows(NullPointerException::class.java) { CategoryJsonAdapter(moshi).toJson(null) }
        assertNull(channelAdapter.nullSafe().fromJson("null"))
    }
}
