/*
 * Runs ApiClient against a local ApiServer. getEvents sends the event id, and the reply for that
 * id parses into events with their channels. getIP returns the server's plain-text body.
 */
package com.taltavio.live.ten.sports.network

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.ApiServer

class ApiInterfaceTest {

    private val server = ApiServer()
    /**
     * The second URL is the IP endpoint on the same server, at path ip.
     */
    private val api = ApiClient.create(server.url(), server.url() + "ip")

    @After
    fun stop() = server.stop()

    @Test
    fun getEventsSendsTheIdAndParsesThatEventsDetails() {
        val response = api.getEvents("31", "token", "42").execute()
        assertEquals(200, response.code())
        val event = response.body()!!.events[0]
        assertEquals("Final", event.name)
        assertEquals("Sports 1", event.channels!![0].name)
        assertEquals("Semi-final", api.getEvents("4402", "token", "42").execute().body()!!.events[0].name)
    }

    @Test
    fun getIpReturnsTheAddressText() {
        assertEquals("127.0.0.1", api.getIP().execute().body())
    }
}
