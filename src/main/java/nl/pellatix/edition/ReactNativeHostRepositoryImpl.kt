/*
 * Wraps a supplied host and exposes its instance manager lazily, reading it only on first access.
 */
package nl.pellatix.edition

import com.facebook.react.ReactNativeHost

internal class ReactNativeHostRepositoryImpl(override val reactNativeHost: ReactNativeHost) : ReactNativeHostRepository {

    val reactInstanceManager by lazy {
        reactNativeHost.reactInstanceManager
    }
}
