/*
 * Converts SearchResults to and from JSON with Moshi, using one child adapter per field type, all
 * set up once from the given Moshi instance. fromJson matches each key against a fixed name table
 * and records in a bitmask which of the five properties were seen. When all five appear, it builds
 * the object directly. Otherwise it goes through the default-arguments constructor, which is
 * looked up by reflection once and cached, so that absent properties keep their defaults. toJson
 * always writes the five names in declaration order.
 */
package nl.pellatix.edition.domain.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.pellatix.edition.domain.eom.SlimTeaser
import java.lang.reflect.Constructor

class SearchResultsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SearchResults>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the when branches in fromJson (0 = query through 4 = results).
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("query", "nrOfHits", "nrOfPages", "currentPage", "results")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "query")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter so that JSON null can be read
     * as a null Int; this one adapter serves all three count fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "nrOfHits")

    /**
     * Types.newParameterizedType keeps the SlimTeaser element type, which List::class.java alone
     * would lose to erasure.
     */
    private val nullableListOfSlimTeaserAdapter: JsonAdapter<List<SlimTeaser>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SlimTeaser::class.java),
                    emptySet(), "results")

    @Volatile
    private var constructorRef: Constructor<SearchResults>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SearchResults").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchResults {
        var query: String? = null
        var nrOfHits: Int? = null
        var nrOfPages: Int? = null
        var currentPage: Int? = null
        var results: List<SlimTeaser>? = null
        // A set bit means the matching parameter was absent and keeps its default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    query = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 0; bits 1 to 4 below belong to nrOfHits, nrOfPages, currentPage
                    // and results in that order. A key given as JSON null still clears its bit and
                    // stores null, which equals the default here.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    nrOfHits = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    nrOfPages = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    currentPage = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    results = this.nullableListOfSlimTeaserAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // selectName gave -1 for a name not in options, so the name and its whole
                    // value, nested or not, are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five low bits cleared means every key was present: -1 with bits 0 to 4 cleared is
        // 0xffffffe0, so the plain constructor is enough. A repeated key simply overwrites the
        // earlier value.
        if (mask == 0xffffffe0.toInt()) {
            return SearchResults(
                    query,
                    nrOfHits,
                    nrOfPages,
                    currentPage,
                    results
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            if (constructor == null) {
                // This is the default-arguments constructor: the five fields, then an int mask of
                // which defaults to apply, then a marker parameter.
                constructor =
                        SearchResults::class.java.getDeclaredConstructor(String::class.java,
                                Int::class.javaObjectType, Int::class.javaObjectType,
                                Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // Example: JSON with only query and results leaves bits 1, 2 and 3 set (mask
            // 0xffffffee), so nrOfHits, nrOfPages and currentPage take their defaults; null fills
            // the marker slot.
            return constructor.newInstance(
                    query,
                    nrOfHits,
                    nrOfPages,
                    currentPage,
                    results,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResults?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written even when its value is null; whether a null actually
        // appears in the output depends on the nullable adapters and the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("query")
        this.nullableStringAdapter.toJson(writer, value_.query)
        writer.name("nrOfHits")
        this.nullableIntAdapter.toJson(writer, value_.nrOfHits)
        writer.name("nrOfPages")
        this.nullableIntAdapter.toJson(writer, value_.nrOfPages)
        writer.name("currentPage")
        this.nullableIntAdapter.toJson(writer, value_.currentPage)
        writer.name("results")
        this.nullableListOfSlimTeaserAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
