package be.pellatix.advertising.banner.xandr

import android.content.Context
import com.appnexus.opensdk.XandrAd

/**
 * Starts the Xandr SDK for the member; [onInitFinished] hears whether it is ready.
 */
internal class XandrSDKPreInitialisation(memberId: Int, context: Context, onInitFinished: (Boolean) -> Unit) {
    init {
        XandrAd.init(memberId, context.applicationContext, true, true) { success -> onInitFinished(success) }
    }
}
