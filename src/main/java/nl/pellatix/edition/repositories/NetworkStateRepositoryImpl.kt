/*
 * Serves both NetworkStateProvider and NetworkStateRepository from one object by passing each
 * connectivity query straight to the wrapper. The DEPRECATION suppression covers use of the
 * deprecated wrapper type.
 */
package nl.pellatix.edition.repositories

import nl.pellatix.common.network.NetworkStateProvider

@Suppress("DEPRECATION")
class NetworkStateRepositoryImpl(
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
) : NetworkStateProvider, NetworkStateRepository {

    override fun isConnected(): Boolean {
        return connectivityManagerWrapper.isConnected()
    }

    override fun isOnCellular(): Boolean {
        return connectivityManagerWrapper.isOnCellular()
    }

    override fun isActiveNetworkMetered(): Boolean {
        return connectivityManagerWrapper.isActiveNetworkMetered()
    }
}
