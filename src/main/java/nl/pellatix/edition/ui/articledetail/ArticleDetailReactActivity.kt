/*
 * Base activity that forwards lifecycle, key, back, intent, permission and focus events to an
 * SDKReactActivityDelegate, so React Native screens can run inside an AppCompatActivity. onCreate
 * creates the delegate through its first use and then reads the React instance manager to load it
 * early. The application must implement ReactActivityTracker, and onCreate checks this. Key and
 * back events go to the delegate first and reach the framework only when the delegate does not
 * consume them.
 */
package nl.pellatix.edition.ui.articledetail

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity

import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener

import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.util.TypefaceUtil

abstract class ArticleDetailReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    val mDelegate: SDKReactActivityDelegate by lazy { createReactActivityDelegate() }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        TypefaceUtil(this).setFontScale(this, 1.0f)
        super.onCreate(savedInstanceState)

        // Checked after super.onCreate, so a wrong application type fails on the first start;
        // onPause later depends on ReactActivityTracker.from(application).
        if (application !is ReactActivityTracker) {
            throw IllegalStateException("Application must implement ReactActivityTracker for correct behaviour")
        }
        mDelegate.onCreateWrapper(savedInstanceState)
        reactInstanceManager // Preload reactInstanceManager
    }

    override fun onResume() {
        super.onResume()
        mDelegate.onResumeWrapper()
    }

    open override fun onPause() {
        // With the toggle on, the delegate pauses only when the tracker reports this activity as
        // the one currently resumed; with it off, it always pauses. super.onPause runs last in
        // both cases.
        if (isFeatureToggled("hack-around-rn-lifecycle")) {

            ReactActivityTracker.from(application).ifCurrentActivityResumed(this) {
                mDelegate.onPauseWrapper()
            }

        } else {
            mDelegate.onPauseWrapper()
        }
        super.onPause()

    }

    @CallSuper
    override fun onDestroy() {
        mDelegate.onDestroyWrapper()
        super.onDestroy()
    }

    val reactInstanceManager: ReactInstanceManager
        get() = mDelegate.reactInstanceManager

    fun createReactActivityDelegate(): SDKReactActivityDelegate {
        // mainComponentName is always null in this class, so the delegate gets no component name
        // from here.
        return SDKReactActivityDelegate(this, mainComponentName);
    }

    val mainComponentName: String?
        get() = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mDelegate.onActivityResult(requestCode, resultCode, data)
    }

    open override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode;
        val keyCodeMenu = KeyEvent.KEYCODE_MENU;
        // Any menu key event, whatever its action, becomes a full down and up pair for the
        // delegate, and is still passed on to the normal dispatch.
        if (keyCode == keyCodeMenu) {
            mDelegate.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCodeMenu))
            mDelegate.onKeyUp(keyCode, KeyEvent(KeyEvent.ACTION_UP, keyCodeMenu))
        }
        return super.dispatchKeyEvent(event)
    }

    open override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The framework handler runs only when the delegate returns false.
        return mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    open override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return mDelegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event)
    }

    open override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
    }

    open override fun onBackPressed() {
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Called when React leaves the back press unused; it calls super directly, so the delegate is
     * not asked a second time.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    @CallSuper
    override fun onNewIntent(intent: Intent) {
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent)
        }
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        mDelegate.requestPermissions(permissions, requestCode, listener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mDelegate.onWindowFocusChanged(hasFocus)
    }

}
