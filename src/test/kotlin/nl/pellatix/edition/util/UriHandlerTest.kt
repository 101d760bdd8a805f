/*
 * Checks that UriHandler's custom-tab intent does not open a link directly. It sends the link
 * through the configured credentials redirect, with the link percent-encoded as originurl and the
 * consent auth id appended as authid.
 */
package nl.pellatix.edition.util

import nl.pellatix.edition.repositories.ConsentConfigurationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UriHandlerTest {

    @Test
    fun aLinkOpensThroughTheCredentialsRedirectWithTheConsentAuthId() {
        val context = RuntimeEnvironment.getApplication()
        ApiHostRepo.create(context).credentialsRedirectUrl = "http://127.0.0.1:8080/redirect/"
        // Cleared so the repository is built afresh. The auth id read next comes from the same
        // fresh instance the handler will use.
        ConsentConfigurationRepository.clearInstance()
        val authId = ConsentConfigurationRepository.getInstance(context).getAuthId()

        val intent = UriHandler.getInstance(context).createCustomTabIntent("https://example.com/artikel?id=1")

        // Reserved characters in the link are percent-encoded, for example ":" as %3A, "/" as %2F,
        // "?" as %3F and "=" as %3D, so the link stays a single query value.
        assertEquals(
            "http://127.0.0.1:8080/redirect/?originurl=https%3A%2F%2Fexample.com%2Fartikel%3Fid%3D1&authid=$authId",
            intent.data.toString()
        )
    }
}
