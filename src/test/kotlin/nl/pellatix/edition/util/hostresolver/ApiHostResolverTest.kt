/*
 * Checks that ApiHostResolver takes its base hosts from the app resources until ApiHostRepo holds
 * overrides. A resolver fetched after the repo is written returns the overridden live feed and
 * edition hosts, while the preflight URL, which is not overridden, still comes from resources.
 */
package nl.pellatix.edition.util.hostresolver

import nl.pellatix.edition.util.ApiHostRepo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiHostResolverTest {

    @Test
    fun hostsComeFromResourcesUnlessApiHostRepoSetsThem() {
        val context = RuntimeEnvironment.getApplication()
        val resolver = ApiHostResolver.instance(context)
        assertEquals("https://app.pellatix.invalid/v1/", resolver.liveFeedBaseHostName().toString())
        assertEquals("https://edition.pellatix.invalid/", resolver.editionContentHostName().toString())

        ApiHostRepo.create(context).apply {
            liveFeedBaseHost = "http://127.0.0.1:8080/feed/"
            editionContentHost = "http://127.0.0.1:8080/edition/"
        }
        // Fetched again after the repo is written, so this instance is the one expected to return
        // the stored hosts.
        val overridden = ApiHostResolver.instance(context)
        assertEquals("http://127.0.0.1:8080/feed/", overridden.liveFeedBaseHostName().toString())
        assertEquals("http://127.0.0.1:8080/edition/", overridden.editionContentHostName().toString())
        assertEquals("https://preflight.pellatix.invalid/", overridden.preflightDownloadUrl().toString())
    }
}
