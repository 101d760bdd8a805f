/*
 * Exposes three boolean feature flags; the companion SingletonHolder creates a
 * PhoneFeatureManagerImpl from the Context given on the first getInstance call.
 */
package nl.pellatix.edition.util

import android.content.Context

interface PhoneFeatureManager {

    val hasColorizedToolbar: Boolean

    val shouldCapitalizeWordsInTitle: Boolean

    val isEomDiscoveryEnabled: Boolean

    companion object : SingletonHolder<PhoneFeatureManager, Context>({
        PhoneFeatureManagerImpl(it)
    })
}
