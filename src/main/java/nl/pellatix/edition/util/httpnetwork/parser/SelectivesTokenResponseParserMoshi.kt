/*
 * Deserializes a token response JSON string with the Moshi instance from PageRenderingParser,
 * building a fresh adapter for SelectivesTokenResponse on each call.
 */
package nl.pellatix.edition.util.httpnetwork.parser

import nl.pellatix.edition.domain.auth.SelectivesTokenResponse
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import java.io.IOException

class SelectivesTokenResponseParserMoshi : SelectivesTokenResponseParser {

    @Throws(IOException::class)
    override fun deserialize(jsonString: String): SelectivesTokenResponse {
        val moshi =  PageRenderingParser.moshiParserInstance()

        val jsonAdapter = moshi.adapter(SelectivesTokenResponse::class.java)
        // Moshi's fromJson returns null for a JSON null body, so !! turns that case into a
        // NullPointerException instead of an IOException.
        return jsonAdapter.fromJson(jsonString)!!
    }

}
