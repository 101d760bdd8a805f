package nl.pellatix.edition.ui.privacywall

import android.view.View

/**
 * Asks the consent platform for the reader's consent on behalf of one screen: the screen shows the
 * consent view it is handed and goes on once the view is finished or consent is ready.
 */
interface ConsentClient {

    var onConsentUiReadyCallback: (View) -> Unit

    var onConsentUiFinishedCallback: (View) -> Unit

    fun checkConsentUpdated(onComplete: (ConsentResult) -> Unit)

    fun showConsentUi(onComplete: (ConsentResult) -> Unit)

    suspend fun awaitSdkReady()
}
