package nl.pellatix.edition.temptation.domain.model

import com.pellatix.temptationsdk.data.model.ResolveResponse

/**
 * The paywall server's answer for one piece of content; null when there was none.
 */
data class TemptationResponse(val response: ResolveResponse?)
