/*
 * Holds shared tracking keys. The id, category and content keys are internal but marked
 * @PublishedApi, so public inline functions can use them.
 */
package nl.pellatix.edition.domain.analytics.events

const val EVENT_KEY = "event"

@PublishedApi
internal const val TRACKING_DATA_ID_KEY = "id"

@PublishedApi
internal const val TRACKING_DATA_CATEGORY_KEY = "category"

@PublishedApi
internal const val TRACKING_DATA_CONTENT_KEY = "content"
