/*
 * Holds the app Context and entry points shared by the player code; setNativeContext or
 * setRnContext must run before getColor, getFont or MCDPGAssetManager font lookups, since context
 * is lateinit. The native entry installs the default fullscreen activity, while the other supplies
 * its own activity lambda and registers AmaliaLifecycle.
 */
package com.pellatix.videoplayer.amalia.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import be.pellatix.consentstringprovider.ConsentStringProvider
import com.pellatix.videoplayer.amalia.core.cache.MyChannelsConfigManager
import com.pellatix.videoplayer.amalia.core.helper.Cache
import com.pellatix.videoplayer.amalia.exception.DependencyException
import com.pellatix.videoplayer.amalia.view.fullscreen.AmaliaFullscreenActivity

object AmaliaSdk {

    lateinit var context: Context
    var activeActivityLambda: () -> Activity? = { AmaliaLifecycle.currentActivity.get() }
        private set
    /**
     * Read by AmaliaLifecycle to choose which counter signals that the app left the foreground.
     */
    var isNativeContext: Boolean = true
        private set

    /**
     * Runs on first access to AmaliaSdk, so an older ConsentStringProvider fails at that point
     * with DependencyException.
     */
    init {
        if (ConsentStringProvider.providerVersion < 190) {
            throw DependencyException("ConsentStringProvider must be 1.9.0+ (190+), current version is: ${ConsentStringProvider.providerVersion}")
        }
    }

    fun getColor(res: Int): Int {
        return ContextCompat.getColor(context, res)
    }

    fun getFont(res: Int): Typeface? {
        return ResourcesCompat.getFont(context, res)
    }

    fun setRnContext(context: Context, activeActivity: () -> Activity?) {
        isNativeContext = false
        activeActivityLambda = activeActivity
        setSharedContext(context)
        AmaliaLifecycle.registerApp(context)
    }

    fun setNativeContext(context: Context) {
        isNativeContext = true
        setSharedContext(context)

        AmaliaRouter.fullscreenIntentCreator = { ctx ->
            Intent(ctx, AmaliaFullscreenActivity::class.java)
        }
    }

    private fun setSharedContext(context: Context) {
        this.context = context
        Cache.init(context)
        MyChannelsConfigManager.init()
    }
}
