package be.pellatix.tracking.base.model

/**
 * What the SDK did with an event; message is a readable line for a log.
 */
sealed class TrackingResponse(val message: String) {
    sealed class Info(message: String) : TrackingResponse(message) {
        object PageViewTracked : Info("Page view tracked")
        object StructuredEventTracked : Info("Structured event tracked")
        object UnstructuredEventTracked : Info("Unstructured event tracked")
        object DeepLinkEventTracked : Info("Deep link event tracked")
    }

    sealed class Failure(message: String) : TrackingResponse(message) {
        class EmptyDeepLinkUrl : Failure("Deep link event without a deep link url")
        class InvalidConfig(reason: String) : Failure("No tracking config: $reason")
    }
}
