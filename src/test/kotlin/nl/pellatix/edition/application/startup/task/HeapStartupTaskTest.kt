package nl.pellatix.edition.application.startup.task

import io.heap.autocapture.compose.ComposeAutocaptureSource
import io.heap.autocapture.compose.instrumentation.HeapInstrumentation
import io.heap.core.Heap
import io.heap.core.api.contract.ActivityInfo
import io.heap.core.api.model.InteractionType
import io.heap.core.entitlement.model.Entitlement
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.onboarding.OnboardingActivity
import nl.pellatix.edition.ui.tap
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeapStartupTaskTest {
    @Test
    fun afterTheAppsStartATapOnAWrappedButtonRecordsOneTouchOnItsScreen() {
        // The app's start ran HeapStartupTask: recording, with the Compose autocapture registered
        assertTrue(ComposeAutocaptureSource.isHeapRecording)
        // recording started with the default options, so interaction text may be captured
        assertTrue(!ComposeAutocaptureSource.isTextCaptureDisabled)
        // the core asked its entitlement plug-in what the app's environment may use (the test's provider grants one)
        assertEquals(setOf(Entitlement.SESSION_EXTENSION_API), Heap.entitlements)

        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { "Volgende" in texts(root) }
        tap(root, "Volgende")
        val done = CountDownLatch(1)
        HeapInstrumentation.executor.execute { done.countDown() }
        done.await(5, TimeUnit.SECONDS)

        val interaction = Heap.interactions.single()
        assertEquals(InteractionType.TOUCH, interaction.interactionType)
        assertEquals("androidx.compose.material3.Button", interaction.nodeInfos.first().nodeName)
        assertEquals(listOf(ActivityInfo(OnboardingActivity::class.java.name)), interaction.activeContexts)
    }
}
