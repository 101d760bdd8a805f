/*
 * Contract for turning a JSON string into a SelectivesTokenResponse, with a factory that hands out
 * the Moshi-based implementation.
 */
package nl.pellatix.edition.util.httpnetwork.parser

import nl.pellatix.edition.domain.auth.SelectivesTokenResponse
import java.io.IOException

interface SelectivesTokenResponseParser {

    @Throws(IOException::class)
    fun deserialize(jsonString: String): SelectivesTokenResponse

    companion object {
        /**
         * Returns a new parser on every call, not a shared instance.
         */
        fun getInstance(): SelectivesTokenResponseParser = SelectivesTokenResponseParserMoshi()
    }
}
