/*
 * Supplies a ReactNativeHost through a companion SingletonHolder. Its factory lambda wraps an
 * anonymous host, built on the application context, in ReactNativeHostRepositoryImpl. That host
 * turns off developer support and takes its packages from ReactNativePackagesBuilder.
 */
package nl.pellatix.edition

import android.app.Application
import android.content.Context
import com.facebook.hermes.reactexecutor.NoJavaScriptEngineFactory
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import nl.pellatix.edition.util.SingletonHolder

interface ReactNativeHostRepository {

    val reactNativeHost: ReactNativeHost

    companion object : SingletonHolder<ReactNativeHostRepository, Context>(
            {
                ReactNativeHostRepositoryImpl(object : ReactNativeHost(it.applicationContext as Application) {

                    override fun getUseDeveloperSupport(): Boolean {
                        return false
                    }

                    // The JS engine's stand-in (stubs/): no JavaScript engine ships in this build.
                    override fun getJavaScriptExecutorFactory() = NoJavaScriptEngineFactory()

                    override fun getPackages(): List<ReactPackage> {
                        // Passes the context given to getInstance, not the application context, to
                        // the package builder on each getPackages call.
                        return ReactNativePackagesBuilder.createReactPackages(it)
                    }
                })
            }
    )
}
