/*
 * Answers connectivity questions by asking Android's ConnectivityManager about the currently
 * active network at the moment of each call. The companion builds the implementation from a
 * Context's connectivity system service.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

@Deprecated("only as a temporary workaround for instantiating NetworkStateRepositoryImpl in feature-component-web, the temporary workaround being a hard dependency on this app")
interface ConnectivityManagerWrapper {

    class ConnectivityManagerWrapperImpl(
        private val connectivityManager: ConnectivityManager
    ) : ConnectivityManagerWrapper {
        /**
         * Only Wi-Fi or cellular transport counts, so an active network with only another
         * transport, such as ethernet, yields false.
         */
        override fun isConnected() = isOnWifi() || isOnCellular()

        /**
         * Not part of the interface, so callers holding the interface type reach it only through
         * isConnected.
         */
        fun isOnWifi(): Boolean {
            val currentNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(currentNetwork)

            // With no active network the capabilities are null, and the result falls back to
            // false.
            return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        }

        override fun isOnCellular(): Boolean {
            val currentNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(currentNetwork)

            return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        }

        override fun isActiveNetworkMetered(): Boolean = connectivityManager.isActiveNetworkMetered
    }

    companion object {
        /**
         * The cast assumes the system service is a ConnectivityManager and throws otherwise.
         */
        fun from(context: Context): ConnectivityManagerWrapper =
            ConnectivityManagerWrapperImpl(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    }

    fun isConnected(): Boolean
    fun isOnCellular(): Boolean
    fun isActiveNetworkMetered(): Boolean
}
