package nl.pellatix.edition.ui.main

import androidx.lifecycle.ViewModelProvider
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.components.navigationscaffold.NavigationItemsViewModel
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theLauncherOpensTheHomeScreenWithItsTabs() {
        val app = RuntimeEnvironment.getApplication()
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val tabs = ViewModelProvider(activity)[NavigationItemsViewModel::class.java].viewData.items.map { it.label(activity.resources) }
        idleUntil { texts(activity.window.decorView).containsAll(tabs) }
        assertEquals(7, tabs.size)
        assertTrue(texts(activity.window.decorView).containsAll(tabs))
        println("Home screen: " + tabs.joinToString(" | "))
    }
}
