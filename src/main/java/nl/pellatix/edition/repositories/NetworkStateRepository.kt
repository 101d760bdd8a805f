package nl.pellatix.edition.repositories

import android.content.Context

interface NetworkStateRepository {
    /**
     * Whether active network is metered.
     *
     * @return true if network is metered, false otherwise.
     */
    fun isActiveNetworkMetered(): Boolean

    companion object {
        /**
         * A new repository instance is created on every call; nothing is cached at this level.
         */
        fun getInstance(context: Context): NetworkStateRepository = NetworkStateRepositoryImpl(ConnectivityManagerWrapper.from(context))
    }
}
