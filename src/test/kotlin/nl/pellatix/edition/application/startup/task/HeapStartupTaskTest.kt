package nl.pellatix.edition.application.startup.task

import io.heap.autocapture.compose.ComposeAutocaptureSource
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HeapStartupTaskTest {
    @Test
    fun startupRegistersComposeAutocaptureWhileRecording() {
        HeapStartupTask(RuntimeEnvironment.getApplication()).onStartup()
        assertTrue(ComposeAutocaptureSource.isHeapRecording)
        // recording started with the default options, so interaction text may be captured
        assertTrue(!ComposeAutocaptureSource.isTextCaptureDisabled)
    }
}
