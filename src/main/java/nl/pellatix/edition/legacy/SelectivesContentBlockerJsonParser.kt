/*
 * Provides the JsonParser that ContentBlockerResponseParser needs, built from a Moshi instance.
 */
package nl.pellatix.edition.legacy

import com.squareup.moshi.Moshi
import nl.pellatix.seduction.data.network.parsers.ContentBlockerResponseParser

internal class SelectivesContentBlockerJsonParser(moshi: Moshi) :
    ContentBlockerResponseParser.JsonParser {
}
