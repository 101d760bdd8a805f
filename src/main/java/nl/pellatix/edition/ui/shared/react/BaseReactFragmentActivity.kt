/*
 * Activity base that routes lifecycle, back, key, new-intent, activity-result and permission
 * events into a PellatixReactActivityDelegate, and exposes the delegate's ReactInstanceManager to
 * hosted fragments such as BaseReactFragment. onCreate fixes the font scale, runs the base setup,
 * lets the delegate create its state, and then inflates the layout and toolbar. Subclasses supply
 * the layout and the reactRootView that is unmounted on destroy.
 */
package nl.pellatix.edition.ui.shared.react

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.ui.articledetail.ReactActivityTracker
import nl.pellatix.edition.util.TypefaceUtil

/**
 * A simple base class for Activities that use a [ReactRootView]. Does the following:
 * - Implements [DefaultHardwareBackBtnHandler]
 * - Instantiates a [ReactInstanceManager]
 */
abstract class BaseReactFragmentActivity : BasePellatixActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Built while the activity is being constructed, before onCreate, with a null component name
     * from getMainComponentName.
     */
    private val mDelegate: PellatixReactActivityDelegate = createReactActivityDelegate()

    abstract fun getLayoutResource(): Int?

    protected fun getMainComponentName(): String? {
        return null
    }

    abstract val reactRootView: ReactRootView?

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the scale is set before any view is inflated.
        TypefaceUtil(this).setFontScale(this, 1.0f)
        super.onCreate(savedInstanceState)
        mDelegate.onCreateWrapper(savedInstanceState)

        // Reading the getter obtains the instance manager from the delegate before the layout, and
        // any fragments in it, is inflated.
        reactInstanceManager

        // A null layout skips both setContentView and the toolbar setup.
        getLayoutResource()?.let {
            setContentView(it)
            super.initToolbar()
        }
    }

    override fun onResume() {
        super.onResume()
        mDelegate.onResumeWrapper()
    }


    override fun onPause() {
        if (isFeatureToggled("hack-around-rn-lifecycle")) {
            // Only forward the pause to React Native while this activity is the currently resumed one
            ReactActivityTracker.from(application).ifCurrentActivityResumed(this) {
                mDelegate.onPauseWrapper()
            }
        } else {
            mDelegate.onPauseWrapper()
        }
        // The delegate is paused before the framework pause.
        super.onPause()
    }

    override fun onDestroy() {
        // The root view is unmounted before the delegate is destroyed.
        reactRootView?.let {
            it.unmountReactApplication()
        }

        mDelegate.onDestroyWrapper()
        super.onDestroy()
    }

    val reactInstanceManager: ReactInstanceManager
        get() = mDelegate.reactInstanceManager

    fun createReactActivityDelegate(): PellatixReactActivityDelegate {
        return PellatixReactActivityDelegate(this, getMainComponentName())
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The delegate handles the key first, and the framework handles it only if the delegate
        // did not consume it.
        return (mDelegate.onKeyUp(keyCode, event)) || (super.onKeyUp(keyCode, event))
    }

    override fun onBackPressed() {
        // The back press goes to the delegate first, and only falls back to the default when the
        // delegate does not handle it.
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun invokeDefaultOnBackPressed() {
        // Calls the framework handler directly, skipping this class's onBackPressed, so the press
        // does not loop back into the delegate.
        super.onBackPressed()
    }

    protected override fun onNewIntent(intent: Intent) {
        // The intent reaches the framework only when the delegate does not handle it.
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent)
        }
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {

        // Only the delegate is called here, and it passes the listener on for the result.
        mDelegate.requestPermissions(permissions, requestCode, listener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results go only to the delegate, and the superclass handler is not called.
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
