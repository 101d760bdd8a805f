package nl.pellatix.pdfviewer.lib.domain.util

import nl.pellatix.pdfviewer.lib.domain.model.ServerApiVersion

import timber.log.tolbaakenwrapper.Timber

class ServerApiVersionDeserializer {

    companion object {

        /**
         * Converts a json text string to a [ServerApiVersion] object.
         * If json is null or is not parsable, [ServerApiVersion] with 0 values is returned.
         */
        fun deserialize(json: String?): ServerApiVersion {
            // Null input and unparsable text both end up as ServerApiVersion(0, 0) here.
            return deserializeFromString(json)  ?: ServerApiVersion(0, 0)
        }

        /**
         * Converts a json text string to a [ServerApiVersion] object.
         * If json is null, null is returned. If json is not parsable, a log message is generated
         * and [ServerApiVersion] with 0 values is returned.
         */
        fun deserializeFromString(jsonString: String?): ServerApiVersion? {
            // Null gives null, unlike unparsable text, which gives the 0, 0 fallback.
            if (jsonString == null) return null
            return try {
                // Major is the text before the first ".", minor the text after the last one, so
                // "2.13" gives 2 and 13 and "1.2.3" gives 1 and 3.
                var majorVersion = jsonString.substringBefore(".").toInt()
                var minorVersion = jsonString.substringAfterLast(".")
                        .also { if (it.length > 1) it.removePrefix(".") }
                        .toInt()
                ServerApiVersion(majorVersion, minorVersion)
            } catch (ex: NumberFormatException) {
                Timber.e(ex)
                ServerApiVersion(0, 0)
            }
        }
    }
}
