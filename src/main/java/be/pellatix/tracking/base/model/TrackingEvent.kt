package be.pellatix.tracking.base.model

/**
 * An event as the tag sends it: its method (PageView, Structured, Unstructured, DeepLink) and its
 * parameters, all strings.
 */
data class TrackingEvent(
    val method: String,
    val parameters: Map<String, String>
)
