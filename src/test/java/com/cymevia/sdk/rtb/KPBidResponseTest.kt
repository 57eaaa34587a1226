/*
 * Checks how KPBidResponse.decode reads OpenRTB-style JSON. A valid response yields the price and
 * expiry of the first bid and keeps the raw text. An empty seatbid yields the -1 values. Text
 * without bidid, or text that is not JSON, yields null.
 */
package com.cymevia.sdk.rtb

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KPBidResponseTest {

    @Test
    fun decodesPriceAndExpiryOfTheFirstBid() {
        // Two bids with different values, so the asserts show that only the first one (1.25, 30)
        // is used.
        val json = """{"id":"r1","bidid":"b1","cur":"USD","seatbid":[{"seat":"s","group":0,"bid":[{"price":1.25,"exp":30},{"price":9.0,"exp":1}]}]}"""
        val response = KPBidResponse.decode(json)!!
        assertEquals(1.25, response.price, 0.0)
        assertEquals(30, response.exp)
        assertEquals(json, response.jsonStr)
    }

    @Test
    fun emptySeatbidMeansNoBidAndMalformedMeansNull() {
        val empty = KPBidResponse.decode("""{"id":"r1","bidid":"b1","cur":"USD","seatbid":[]}""")!!
        assertEquals(-1.0, empty.price, 0.0)
        assertEquals(-1, empty.exp)
        assertNull(KPBidResponse.decode("""{"id":"r1","cur":"USD","seatbid":[]}"""))
        assertNull(KPBidResponse.decode("not json"))
    }
}
