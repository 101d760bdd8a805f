package nl.pellatix.common.network

/**
 * The device's current network state.
 */
interface NetworkStateProvider {
    fun isConnected(): Boolean

    fun isOnCellular(): Boolean
}
