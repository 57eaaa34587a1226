/*
 * Holds a bid response JSON parsed into seat bids and bids, and exposes the first bid's price and
 * exp as shortcuts. decode requires every field, keeps the raw JSON in jsonStr, and returns null
 * instead of throwing when any field is missing or has the wrong type.
 */
package com.cymevia.sdk.rtb

import org.json.JSONObject

class KPBidResponse(
    val id: String,
    val bidid: String,
    val cur: String,
    val seatbid: List<Seatbid>
) {
    var jsonStr: String? = null

    class Seatbid(val seat: String, val group: Int, val bid: List<Bid>)

    class Bid(val price: Double, val exp: Int)

    /**
     * Returns -1.0 when there is no seatbid or the first seatbid has an empty bid list; exp
     * likewise falls back to -1.
     */
    val price: Double
        get() {
            val bid = firstBid()
            if (bid != null) {
                return bid.price
            }
            return -1.0
        }

    val exp: Int
        get() {
            val bid = firstBid()
            if (bid != null) {
                return bid.exp
            }
            return -1
        }

    private fun firstBid(): Bid? {
        // Only the first bid of the first seat is used: with seatbid [{bid:[]},
        // {bid:[{price:2.5}]}], price is -1.0 because the second seat is never read.
        val seatbid = this.seatbid.firstOrNull() ?: return null
        return seatbid.bid.firstOrNull()
    }

    companion object {
        fun decode(jsonString: String): KPBidResponse? {
            val jsonObject: JSONObject?
            try {
                jsonObject = JSONObject(jsonString)

                val id = jsonObject.getString("id")
                val bidid = jsonObject.getString("bidid")
                val cur = jsonObject.getString("cur")

                val seatbidArray = jsonObject.getJSONArray("seatbid")
                val seatbidList: MutableList<Seatbid> = mutableListOf()

                // The range 0..<length excludes length, so empty arrays give empty lists rather
                // than errors.
                for (i in 0..<seatbidArray.length()) {
                    val seatbidObject = seatbidArray.getJSONObject(i)

                    val seat = seatbidObject.getString("seat")
                    val group = seatbidObject.getInt("group")

                    val bidArray = seatbidObject.getJSONArray("bid")
                    val bidList: MutableList<Bid> = mutableListOf()

                    for (j in 0..<bidArray.length()) {
                        val bidObject = bidArray.getJSONObject(j)
                        val price = bidObject.getDouble("price")
                        val exp = bidObject.getInt("exp")

                        bidList.add(Bid(price, exp))
                    }

                    seatbidList.add(Seatbid(seat, group, bidList))
                }

                val decodedBid = KPBidResponse(id, bidid, cur, seatbidList)
                decodedBid.jsonStr = jsonString

                return decodedBid
            } catch (e: Exception) {
                println("Decoding error: $e")
                return null
            }
        }
    }
}
