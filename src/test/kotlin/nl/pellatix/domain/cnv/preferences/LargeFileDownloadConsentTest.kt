/*
 * Wires the real consent repository, backed by a Preferences DataStore file, and a network state
 * read from the shadowed ConnectivityManager into the should-ask use case, then walks through the
 * consent values. On Wi-Fi it does not ask. On cellular with ASK it asks. SKIP_ONCE suppresses
 * exactly one check and reverts to ASK. SKIP turns the large-download switch on and suppresses
 * every later check in the test.
 */
package nl.pellatix.domain.cnv.preferences

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.runBlocking
import nl.pellatix.data.repository.LargeFileDownloadConsentRepositoryImpl
import nl.pellatix.domain.user.downloads.entity.LargeFileDownloadConsent
import nl.pellatix.edition.repositories.ConnectivityManagerWrapper
import nl.pellatix.edition.repositories.NetworkStateRepositoryImpl
import nl.pellatix.local.preferences.datasource.UserPreferencesDataSourceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class LargeFileDownloadConsentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Replaces the active network's capabilities with a new set carrying only the given transport,
     * so switching to cellular drops Wi-Fi rather than adding to it.
     */
    private fun onTransport(transport: Int) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    @Test
    fun skipOnceSkipsOneCellularCheckAndAskIsRestoredAfterwards() = runBlocking {
        val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "user_prefs.preferences_pb") }
        val repository = LargeFileDownloadConsentRepositoryImpl(UserPreferencesDataSourceImpl(dataStore))
        val network = NetworkStateRepositoryImpl(ConnectivityManagerWrapper.from(context))
        val shouldAsk = ShouldAskUserConsentForLargeFileDownloadUseCase(network, repository)

        onTransport(NetworkCapabilities.TRANSPORT_WIFI)
        // On Wi-Fi the user is not asked, with whatever consent is stored by default.
        assertFalse(shouldAsk())

        onTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        // This confirms the network still counts as connected after the swap, so the next true
        // comes from the cellular transport.
        assertTrue(network.isConnected())
        assertTrue(shouldAsk())
        SetUserConsentForLargeFileDownloadUseCase(repository)(LargeFileDownloadConsent.SKIP_ONCE)
        // This check itself uses up SKIP_ONCE: it returns false and leaves ASK stored, which is
        // why the read below sees ASK and the check after it asks again.
        assertFalse(shouldAsk())
        assertEquals(LargeFileDownloadConsent.ASK, repository.getLargeFileDownloadingConsent())
        assertTrue(shouldAsk())

        SetUserConsentForLargeFileDownloadUseCase(repository)(LargeFileDownloadConsent.SKIP)
        assertTrue(IsSwitchOnForLargeFilesDownloadUseCase(repository)())
        // Two checks in a row both return false, so SKIP is not used up the way SKIP_ONCE is.
        assertFalse(shouldAsk())
        assertFalse(shouldAsk())
    }
}
