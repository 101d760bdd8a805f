/*
 * Builds a Moshi adapter for a base type whose JSON objects name their subtype in one string
 * field. The factory is immutable: of() starts with no subtypes, and each withSubtype or
 * withDefaultType call returns a new copy, so the copy that is finally kept is the one to add to a
 * Moshi builder. On read, the label is found on a peeked copy of the reader. The matching subtype
 * adapter then reads the whole object from the unmoved reader.
 */
package nl.pellatix.edition.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a sealed type from JSON by the value of its [labelKey] field; each subtype keeps that field itself.
 * A label without a subtype is read as the default type, when one is set, else it fails.
 */
class PolymorphicJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val labels: List<String>,
    private val subtypes: List<Type>,
    private val defaultType: Type?,
) : JsonAdapter.Factory {

    /**
     * Labels and subtypes are kept as parallel lists, so the same index links a label to its
     * class. If a label is repeated, indexOf finds the first one, so only the first registration
     * is ever used.
     */
    fun withSubtype(subtype: Class<out T>, label: String): PolymorphicJsonAdapterFactory<T> =
        PolymorphicJsonAdapterFactory(baseType, labelKey, labels + label, subtypes + subtype, defaultType)

    /**
     * Replaces any earlier default. The default is used for unknown labels on read and for
     * unregistered classes on write.
     */
    fun withDefaultType(type: Class<out T>): PolymorphicJsonAdapterFactory<T> =
        PolymorphicJsonAdapterFactory(baseType, labelKey, labels, subtypes, type)

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Answers only for the exact raw base type with no qualifier annotations. Returning null
        // lets Moshi try other factories, so the subtypes themselves get their normal adapters.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // Adapters are looked up once per create, in the same order as subtypes, so adapters[i]
        // belongs to labels[i].
        val adapters = subtypes.map { moshi.adapter<Any>(it) }
        val defaultAdapter = defaultType?.let { moshi.adapter<Any>(it) }
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                // peekJson reads ahead without consuming, so the subtype adapter still sees the
                // object from its start, label field included.
                val label = reader.peekJson().use { peeked ->
                    var found: String? = null
                    peeked.beginObject()
                    // Stops at the first field named labelKey and skips the other fields whole. An
                    // object with no such field leaves label null, which matches no label.
                    while (found == null && peeked.hasNext()) {
                        if (peeked.nextName() == labelKey) found = peeked.nextString() else peeked.skipValue()
                    }
                    found
                }
                // Example: with labels ["a", "b"] and label "b", index is 1, so adapters[1] reads.
                // Label "c" or null gives -1, which falls to the default adapter, or to the
                // exception when there is none.
                val index = labels.indexOf(label)
                val adapter = if (index >= 0) adapters[index] else defaultAdapter
                    ?: throw JsonDataException("No subtype of ${baseType.simpleName} for $labelKey '$label'")
                return adapter.fromJson(reader)
            }

            /**
             * nullSafe handles JSON null on both read and write, so value is never null when this
             * runs.
             */
            override fun toJson(writer: JsonWriter, value: Any?) {
                // The subtype is chosen by exact runtime class, not by instanceof. A class that
                // was not registered goes to the default adapter, and with no default the !!
                // throws.
                val index = subtypes.indexOf(value!!.javaClass)
                (if (index >= 0) adapters[index] else defaultAdapter!!).toJson(writer, value)
            }
        }.nullSafe()
    }

    companion object {
        /**
         * Starts with no subtypes and no default. Until withSubtype is called, every object read
         * ends in the missing-subtype exception.
         */
        fun <T> of(baseType: Class<T>, labelKey: String): PolymorphicJsonAdapterFactory<T> =
            PolymorphicJsonAdapterFactory(baseType, labelKey, emptyList(), emptyList(), null)
    }
}
