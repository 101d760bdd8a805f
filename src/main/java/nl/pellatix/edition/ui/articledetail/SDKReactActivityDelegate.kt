/*
 * Exposes the React Native delegate's onCreate, onResume, onPause and onDestroy as public
 * wrappers, so code outside a subclass can drive these lifecycle steps.
 */
package nl.pellatix.edition.ui.articledetail

import android.app.Activity
import android.os.Bundle
import com.facebook.react.ReactActivityDelegate

class SDKReactActivityDelegate(
    val activity: Activity,
    name: String?,
) : ReactActivityDelegate(activity, name) {

    public fun onCreateWrapper(savedInstanceState: Bundle?) {
        onCreate(savedInstanceState)
    }

    public fun onResumeWrapper() {
        onResume()
    }

    public fun onPauseWrapper() {
        onPause()
    }

    public fun onDestroyWrapper() {
        onDestroy()
    }
}
