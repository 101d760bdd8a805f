/*
 * Turns decoded JSON maps into HeaderBidding values by dispatching on "type" and descending
 * through parseCriteo, parseAdUnit and parseSize. Each required field is read by a cast inside
 * try. On failure a warning is logged and rethrown as a plain Exception that keeps the original as
 * its cause, so any bad field aborts the whole parse.
 */
package be.pellatix.advertising.banner.headerbidding.parser

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.warn

/**
 * Parser for HeaderBidding
 */
object HeaderBiddingParser {

    /**
     * parse json(list of json objects) into list of HeaderBidding object.
     *
     * @structure
     * {
     *     "type": "criteo",
     *     "publisherId": "string",
     *     "adUnits": [
     *         {
     *             "adUnit": "string",
     *             "sizes": [
     *                 {
     *                     "width": number,
     *                     "height": number,
     *                 }
     *             ]
     *         },
     *         {
     *             "adUnit": "string",
     *             "sizes": [
     *                 {
     *                     "width": number,
     *                     "height": number,
     *                 },
     *                 {
     *                     "width": number,
     *                     "height": number,
     *                 }
     *             ]
     *         }
     *     ]
     * }
     *
     * @param json json to parse
     */
    fun parse(json: List<Map<String, Any>>): List<HeaderBidding> = json.map {
        // A missing or unknown type, including a differently cased "Criteo", reaches error() and
        // throws IllegalStateException, so one bad entry fails the entire list.
        when (val type = it["type"]) {
            "criteo" -> parseCriteo(it)
            else -> error("Unable to parse header bidding of type: $type")
        }
    }

    @Suppress("UNCHECKED_CAST", "SwallowedException", "TooGenericExceptionCaught", "ThrowsCount")
    private fun parseCriteo(json: Map<String, Any>): HeaderBidding.Criteo {
        val publisherId = try {
            // A missing key yields null, which fails the cast to non-null String just as a
            // non-string value does, so both cases land in the catch.
            json["publisherId"] as String
        } catch (e: Exception) {
            val warning = "Key: 'publisherId' was not found in $json"
            warn(warning)
            throw Exception(warning, e)
        }
        val adUnits = try {
            // The cast only checks that the value is a List; element types are unchecked. A
            // non-map element therefore fails later, in the map below, as a ClassCastException
            // raised outside this try.
            json["adUnits"] as List<Map<String, Any>>
        } catch (e: Exception) {
            val warning = "Key: 'adUnits' was not found in $json"
            warn(warning)
            throw Exception(warning, e)
        }
        return HeaderBidding.Criteo(
            publisherId = publisherId,
            adUnits = adUnits.map {
                parseAdUnit(it)
            }
        )
    }

    @Suppress("UNCHECKED_CAST", "SwallowedException", "TooGenericExceptionCaught", "ThrowsCount")
    private fun parseAdUnit(json: Map<String, Any>): CriteoAdUnit {
        val adUnit = try {
            json["adUnit"] as String
        } catch (e: Exception) {
            val warning = "Key: 'adUnit' was not found in $json"
            warn(warning)
            throw Exception(warning, e)
        }
        val sizes = try {
            json["sizes"] as List<Map<String, Any>>
        } catch (e: Exception) {
            val warning = "Key: 'sizes' was not found in $json"
            warn(warning)
            throw Exception(warning, e)
        }
        return CriteoAdUnit(
            adUnit = adUnit,
            sizes = sizes.map(::parseSize)
        )
    }

    @Suppress("UNCHECKED_CAST", "SwallowedException", "TooGenericExceptionCaught", "ThrowsCount")
    private fun parseSize(json: Map<String, Any>): Size {
        // Only a Double passes the cast, so an Int value fails it. toInt truncates toward zero, so
        // 320.9 becomes 320.
        val width: Int = try {
            (json["width"] as Double).toInt()
        } catch (e: Exception) {
            val warning = "Key: 'width' was not found in $json"
            warn(warning)
            throw Exception(warning, e)
        }
        // Height follows the same rules as width; zero or negative values are not rejected.
        val height: Int = try {
            (json["height"] as Double).toInt()
        } catch (e: Exception) {
            val warning = "Key: 'height' was not found in $json"
            warn(warning)
            throw Exception(warning, e)
        }
        return Size(
            width = width,
            height = height
        )
    }
}
