/*
 * Supplies Moshi with adapters chosen by qualifier annotation. A fixed table maps each annotation
 * type to one adapter instance, and addFactories registers a factory that checks it for every type
 * Moshi resolves. Callers must pass their Moshi.Builder to addFactories before building for
 * annotated fields to find these adapters.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.reflect.KClass

object MobileEditionMoshiFactory {

    private val mappings: Map<KClass<out Annotation>, JsonAdapter<*>> = mapOf(
            JsonAlignContent::class to FlexAlignContentAdapter(),
            JsonFlexDirection::class to FlexDirectionAdapter(),
            JsonFlexWrap::class to FlexWrapAdapter(),
            JsonJustifyContent::class to JustifyContentAdapter(),
            JsonAlignItems::class to AlignItemsAdapter(),
            JsonAlignSelf::class to AlignSelfAdapter(),
            JsonRgbaColor::class to RgbaColorAdapter(),
            JsonScaleType::class to ScaleTypeAdapter(),
            JsonAlignX::class to HorizontalAlignAdapter(),
            JsonAlignY::class to VerticalAlignAdapter(),
            JsonFontReference::class to FontReferenceAdapter()
    )

    /**
     * Scans the table in order; the first entry whose annotation class this instance belongs to
     * wins. Null means the annotation is not one of the mapped ones.
     */
    private fun adapterForAnnotation(annotation: Annotation): JsonAdapter<*>? {
        return mappings.entries.asSequence().firstOrNull { mapping ->
            mapping.key.isInstance(annotation)
        }?.value
    }

    fun addFactories(builder: Moshi.Builder) {
        // Returning null declines the type, so Moshi falls through to its other factories. When a
        // field has several qualifiers, only the first mapped one counts.
        builder.add { type, annotations, moshi ->
            val adapter = annotations.asSequence()
                    .map { adapterForAnnotation(it) }
                    .filterNotNull()
                    .firstOrNull()
            // A JsonRgbaColor qualifier on a List field is not read as colors. Such a list gets a
            // plain List<String> adapter instead of RgbaColorAdapter.
            if (Types.getRawType(type) == List::class.java && adapter is RgbaColorAdapter) {
                moshi.adapter<List<String>>(
                        Types.newParameterizedType(List::class.java, String::class.java)
                )
            } else {
                adapter
            }
        }
    }
}
