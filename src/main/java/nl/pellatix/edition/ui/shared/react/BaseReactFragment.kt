/*
 * Fragment that hosts a React Native component. onCreateView inflates the subclass layout, finds
 * the ReactRootView by reactRootViewId and starts moduleName on it with appProperties, and
 * onDestroy unmounts it. The instance manager comes from the hosting BaseReactFragmentActivity
 * when there is one, otherwise from ClassFactoryHolder.
 */
package nl.pellatix.edition.ui.shared.react

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.log
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher

abstract class BaseReactFragment : Fragment() {
    var reactRootView: ReactRootView? = null
        private set
    /**
     * requireContext throws when the fragment is detached, so this is only read while the fragment
     * is attached.
     */
    protected val analyticsDispatcher by lazy { AnalyticsDispatcher.getInstance(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        log(
            logLevel = TolbaakenLogLevel.Debug,
            message = { "RN logging: onCreateView Fragment ${this::class.java.simpleName}" }
        )
        val view = inflater.inflate(layout, container, false)

        val reactInstanceManager = (activity as? BaseReactFragmentActivity)?.reactInstanceManager
                // Not hosted by a BaseReactFragmentActivity: fall back to a newly created instance manager
                ?: ClassFactoryHolder.get(ReactInstanceManager::class.java).instance.invoke(requireContext().applicationContext)
                ?: error("BaseReactFragment must be part of a BaseReactFragmentActivity")

        // When the view is created again, the previous root view is unmounted first, so two root
        // views are never left mounted.
        reactRootView?.unmountReactApplication()
        // If the layout has no view with this id, reactRootView becomes null and no module is
        // started.
        reactRootView = view.findViewById<ReactRootView>(reactRootViewId)?.apply {
            startReactApplication(
                    reactInstanceManager,
                    moduleName,
                    appProperties()
            )
        }
        return view
    }

    /**
     * Unmounting happens in onDestroy, not onDestroyView, so between the two the root view stays
     * mounted.
     */
    override fun onDestroy() {
        reactRootView?.unmountReactApplication()

        super.onDestroy()
    }

    abstract val layout: Int

    abstract val reactRootViewId: Int

    abstract val moduleName: String

    /**
     * Called on every onCreateView, and passed as the initial properties of the started module.
     */
    abstract fun appProperties(): Bundle?
}
