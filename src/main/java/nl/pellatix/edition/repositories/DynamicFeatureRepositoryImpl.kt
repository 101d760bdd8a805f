/*
 * Answers each toggle lookup by reading the remote config string stored under the toggle's key.
 */
package nl.pellatix.edition.repositories

class DynamicFeatureRepositoryImpl(
    val remoteConfig: FirebaseRemoteConfigRepository
) : DynamicFeatureRepository {

    override fun getString(feature: DynamicFeatureToggle): String {
        return remoteConfig.getString(feature.key)
    }
}
