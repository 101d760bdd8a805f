/*
 * Reads string feature values keyed by DynamicFeatureToggle; getInstance builds a new
 * implementation on every call, backed by the context's remote config repository.
 */
package nl.pellatix.edition.repositories

import android.content.Context

interface DynamicFeatureRepository {
    fun getString(feature: DynamicFeatureToggle): String

    companion object {
        fun getInstance(context: Context): DynamicFeatureRepository {
            return DynamicFeatureRepositoryImpl(
                remoteConfig = FirebaseRemoteConfigRepository.getInstance(context)
            )
        }
    }
}
