/*
 * A FrameLayout base that hosts one ad view built by an AdManager inside a React Native screen.
 * loadAd uses the current Activity as both context and lifecycle owner, so that Activity must be a
 * ComponentActivity. The returned view replaces any earlier child and fills the frame. Every
 * layout request is also passed on to the ReactNativeLayoutHacker.
 */
package be.pellatix.advertising.banner.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.app.ComponentActivity

import be.pellatix.advertising.banner.base.hack.ReactNativeLayoutHacker

import com.facebook.react.bridge.ReactContext

abstract class BaseRNAdView<T : AdConfigModel, V : View>(
    reactContext: ReactContext,
    val reactNativeLayoutHacker: ReactNativeLayoutHacker,
    private val adManager: AdManager<T>
) : FrameLayout(reactContext) {

    private val reactContext
        get() = context as ReactContext
    /**
     * Throws if no Activity is attached, which is why loadAd checks hasCurrentActivity first.
     */
    private val activityContext
        get() = reactContext.currentActivity!!
    /**
     * A ClassCastException is thrown if the current Activity is not an androidx ComponentActivity.
     */
    private val lifeCycleOwner
        get() = activityContext as ComponentActivity


    /**
     * If there is no ViewGroup parent, this only logs, so a repeated call changes nothing.
     */
    fun safeRemoveFromParent() {
        parent.let {
            if (it !is ViewGroup) log("View does not have a parent")
            else {
                it.removeView(this)
                log("${this::class.java.simpleName} was manually detached from its parent")
            }
        }
    }

    fun loadAd(adConfig: T, listener: AdResponseListener) {
        log("Requesting NEW banner with properties: $adConfig")
        if (!reactContext.hasCurrentActivity()) {
            warn(
                "The <Ad> component you are trying to update is not attached to an Activity. " +
                    "Something is seriously wrong in your setup." +
                    "If you see this log contact TAR.GET() squad with as much information to reproduce."
            )
            return
        }

        // When the manager returns null, the earlier ad child is left in place.
        val view = adManager.load(activityContext, lifeCycleOwner, adConfig, listener, null) ?: return

        // Old children are removed first, so the frame holds at most one ad view.
        removeAllViews()
        addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        log("View was added to the ViewGroup")
    }

    // After the native layout request, also asks React Native to lay this view out again
    override fun requestLayout() {
        super.requestLayout()
        // Posted to the view's message queue, so the React Native request runs after the current
        // call returns.
        post {
            reactNativeLayoutHacker.requestLayout(this)
        }
    }
}
