package be.pellatix.advertising.banner.builder

import android.content.Context
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.model.AdConfig

/**
 * Builds a slot's AdConfig from a static config of type T and what is known at request time.
 */
internal interface AdConfigBuilder<T> {
    fun build(
        context: Context,
        staticConfig: T,
        consents: Consents?,
        iabConsentString: String?,
        clientTargeting: Map<String, Any>,
        userIds: Map<String, String>
    ): AdConfig
}
