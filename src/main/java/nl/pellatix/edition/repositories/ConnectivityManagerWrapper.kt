package nl.pellatix.edition.repositories

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Only wifi and cellular count as connected; an active network on any other transport, such as
 * ethernet, reports false.
 */
@Deprecated("only as a temporary workaround for instantiating NetworkStateRepositoryImpl in feature-component-web, the temporary workaround being a hard dependency on this app")
interface ConnectivityManagerWrapper {

    class ConnectivityManagerWrapperImpl(
        private val connectivityManager: ConnectivityManager
    ) : ConnectivityManagerWrapper {
        override fun isConnected() = isOnWifi() || isOnCellular()

        fun isOnWifi(): Boolean {
            // With no active network, getNetworkCapabilities gets null, returns null, and this
            // falls back to false.
            val currentNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(currentNetwork)

            return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        }

        override fun isOnCellular(): Boolean {
            val currentNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(currentNetwork)

            return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        }
    }

    fun isConnected(): Boolean
    fun isOnCellular(): Boolean
}
