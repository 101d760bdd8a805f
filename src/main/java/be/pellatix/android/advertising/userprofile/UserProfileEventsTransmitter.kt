package be.pellatix.android.advertising.userprofile

import androidx.annotation.Keep

import com.google.android.gms.tagmanager.CustomTagProvider

/**
 * Class name given while using GTM.!
 * When change class name make sure to change corresponding value in GTM
 */
@Keep
open class UserProfileEventsTransmitter(@JvmField val userProfileEventsTransmitter: be.pellatix.advertising.userprofile.UserProfileEventsTransmitter =
                                                be.pellatix.advertising.userprofile.UserProfileEventsTransmitter()) : CustomTagProvider {

    /**
     * GTM calls this with the tag's parameters. The map is forwarded unchanged to the wrapped
     * transmitter, which by default is a new instance.
     */
    override fun execute(parameters: Map<String, Any>) {
        userProfileEventsTransmitter.execute(parameters)
    }
}
