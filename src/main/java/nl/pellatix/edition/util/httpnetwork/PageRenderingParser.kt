/*
 * Builds Moshi instances that decode page-rendering JSON and holds lazily created adapters for
 * generic maps. moshiParserInstance registers polymorphic factories for header decorations and
 * title effects, adapters for dates, URIs and ARGB colours, Kotlin reflection, and the factories
 * from MobileEditionMoshiFactory. It builds a new Moshi on every call. Each map adapter calls it
 * once, on first access, so each adapter holds its own Moshi.
 */
package nl.pellatix.edition.util.httpnetwork

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import nl.pellatix.edition.domain.ArgbColorAdapter
import nl.pellatix.edition.domain.PolymorphicJsonAdapterFactory
import nl.pellatix.edition.domain.TimestampAdapter
import nl.pellatix.edition.domain.UriAdapter
import nl.pellatix.edition.domain.editionviewer.PageRenderingDefinition
import nl.pellatix.edition.domain.eom.MobileEditionMoshiFactory
import java.util.Date

class PageRenderingParser {
    companion object {
        fun moshiParserInstance(): Moshi {
            val moshiBuilder = Moshi.Builder()

            // The value of the "type" key selects the subtype: "line" decodes as LineDecoration,
            // and Unknown is registered as the default type.
            val headerDecorationPolymorphAdapter = PolymorphicJsonAdapterFactory
                .of(PageRenderingDefinition.HeaderDecoration::class.java, "type")
                .withSubtype(PageRenderingDefinition.HeaderDecoration.LineDecoration::class.java, "line")
                .withDefaultType(PageRenderingDefinition.HeaderDecoration.Unknown::class.java)
            moshiBuilder.add(headerDecorationPolymorphAdapter)

            // Here "ampersand" gives AmpersandEffect and "specialFont" gives TypefaceEffect, with
            // Unknown as the default type.
            val titleEffectPolymorphAdapter = PolymorphicJsonAdapterFactory
                .of(PageRenderingDefinition.TitleEffect::class.java, "type")
                .withSubtype(PageRenderingDefinition.TitleEffect.AmpersandEffect::class.java, "ampersand")
                .withSubtype(PageRenderingDefinition.TitleEffect.TypefaceEffect::class.java, "specialFont")
                .withDefaultType(PageRenderingDefinition.TitleEffect.Unknown::class.java)
            moshiBuilder.add(titleEffectPolymorphAdapter)

            moshiBuilder.add(Date::class.java, TimestampAdapter())
            moshiBuilder.add(Uri::class.java, UriAdapter())
            moshiBuilder.add(ArgbColorAdapter.FACTORY)
            // Moshi consults adapters and factories in the order they were added, so the ones
            // registered above take precedence over reflection. The factories added next are
            // reached only for types that the earlier ones decline.
            moshiBuilder.add(KotlinJsonAdapterFactory())

            MobileEditionMoshiFactory.addFactories(moshiBuilder)
            return moshiBuilder.build()
        }

        /**
         * The Map<Any, Any> type is built with Types.newParameterizedType because Kotlin generic
         * arguments are erased at runtime.
         */
        val mapAnyAnyAdapter: JsonAdapter<Map<Any, Any>> by lazy {
            val type = Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
            moshiParserInstance().adapter<Map<Any, Any>>(type)
        }

        private val mapStringAnyAdapter: JsonAdapter<Map<String, Any>> by lazy {
            val type =
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            moshiParserInstance().adapter<Map<String, Any>>(type)
        }
        val mapStringStringAdapter: JsonAdapter<Map<String, String>> by lazy {
            val type =
                Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
            moshiParserInstance().adapter<Map<String, String>>(type)
        }
    }
}
