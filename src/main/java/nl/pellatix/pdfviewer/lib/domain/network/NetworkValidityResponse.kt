package nl.pellatix.pdfviewer.lib.domain.network

/**
 * Effect returned when the retrofit endpoint is called and available
 *
 * @property online Value that determines if the domain is reachable
 * @property domain Provided base url that can be reached
 * @property throwable Optional warning states of why the endpoint is not available
 */
data class NetworkValidityResponse(
    val online: Boolean,
    val domain: String,
    val throwable: Throwable?
)
