package nl.pellatix.edition

import androidx.work.WorkManager
import be.pellatix.android.news.mobilepa.R
import net.pellatix.watchmen.epg.TVGuide
import nl.pellatix.edition.viewmodel.launcher.LauncherViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModuleDependencyInjectionTest {

    @Test
    fun `the app's start registers the older screens' factories and sets the TV guide up, prefetching it`() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(ClassFactoryHolder.get(LauncherViewModel::class.java).instance(app) is LauncherViewModel)
        assertEquals(app.getString(R.string.tvguide_api_key), TVGuide.configuration.apiKey)
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("DPPTVGuidePrefetch").get().size)
    }
}
