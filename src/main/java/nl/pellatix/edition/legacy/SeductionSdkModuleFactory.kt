/*
 * Passes a builder for the SeductionSdk to SingletonHolder, keyed on Context, which wires a
 * content blocker response parser to a Moshi-based JSON parser and an error logger.
 */
package nl.pellatix.edition.legacy

import android.content.Context
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import nl.pellatix.seduction.data.network.parsers.ContentBlockerResponseParser
import nl.pellatix.seduction.sdk.SeductionSdk

internal interface SeductionSdkModuleFactory {

    companion object : SingletonHolder<SeductionSdk, Context>({
        /**
         * Parse errors are logged at Error level only while Tolbaaken has a logger installed; if
         * the logger is null they are dropped without trace.
         */
        PellatixSeductionSdk(
            ContentBlockerResponseParser(
                SelectivesContentBlockerJsonParser(PageRenderingParser.moshiParserInstance()),
                { throwable, errorMessage ->
                    Tolbaaken.logger?.let { logger ->
                        Tolbaaken.log(
                            logger,
                            null,
                            errorMessage,
                            throwable,
                            TolbaakenLogLevel.Error
                        )
                    }
                }
            )
        )
    })
}
