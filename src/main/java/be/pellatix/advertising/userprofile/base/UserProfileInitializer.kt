/*
 * Lets the SDK start any DMP the same way: it passes the application context and that DMP's own
 * config subtype, and gets back its managers.
 */
package be.pellatix.advertising.userprofile.base

import android.content.Context
import be.pellatix.advertising.userprofile.base.model.InitializationResult
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig

/**
 * Starts one DMP from its configuration.
 */
interface UserProfileInitializer<T : UserProfileConfig> {
    fun init(applicationContext: Context, config: T): InitializationResult
}
