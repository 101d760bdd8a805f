/*
 * Drives Heap's Compose autocapture through hand-written composables that make the calls Heap's
 * build plugin inserts, then clicks one of them in a Robolectric activity. HeapInstrumentation
 * gets each restart group with its name and text. The click through instrumentModifierClickable
 * becomes a Heap touch interaction. Heap's work runs on HeapInstrumentation.executor, so the test
 * waits for it before reading Heap.interactions.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import io.heap.core.Heap
import io.heap.core.api.contract.ActivityInfo
import io.heap.core.api.model.InteractionType
import io.heap.core.api.model.NodeInfo
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HeapInstrumentationTest {

    /** Composables as Heap's build plugin leaves them: their restart groups reported to HeapInstrumentation. */
    @Composable
    @NonRestartableComposable
    private fun HeapParent(content: @Composable () -> Unit) {
        // The composer returned here is the one handed to the matching end call below.
        val composer = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 0x4ea8, "Tests", "HeapParent")
        Column { content() }
        HeapInstrumentation.instrumentEndRestartGroup(composer, "Tests", "HeapParent")?.updateScope { _, _ -> }
    }

    @Composable
    @NonRestartableComposable
    private fun HeapTarget(label: String, onClick: () -> Unit) {
        // label is passed as the group's text; the parent's text in the assertion is built from
        // these labels.
        val composer = HeapInstrumentation.instrumentStartRestartGroupWithTextString(currentComposer, 0x4ea9, "Tests", "HeapTarget", label)
        Box(Modifier.instrumentModifierClickable(onClick = onClick)) { Text(label) }
        HeapInstrumentation.instrumentEndRestartGroup(composer, "Tests", "HeapTarget")?.updateScope { _, _ -> }
    }

    /**
     * The latch opens once the executor runs this task. The result of await is ignored, so after 5
     * seconds the test goes on and the assertions decide.
     */
    private fun awaitHeapJobs() {
        val done = CountDownLatch(1)
        HeapInstrumentation.executor.execute { done.countDown() }
        done.await(5, TimeUnit.SECONDS)
    }

    @Test
    fun aClickOnAnInstrumentedModifierReachesHeapAsATouchOnItsComposableAndItsAncestors() {
        val clicks = mutableListOf<String>()
        // The app's start (HeapStartupTask) has started recording and registered the Compose autocapture.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            HeapParent {
                HeapTarget("Lees verder") { clicks += "Lees verder" }
                HeapTarget("Deel") { clicks += "Deel" }
            }
        }
        idleUntil()

        // click finds the node by its text.
        click(activity.window.decorView, "Deel")
        awaitHeapJobs()

        // Only the clicked target's handler ran.
        assertEquals(listOf("Deel"), clicks)
        // single() fails unless exactly one interaction was recorded.
        val interaction = Heap.interactions.single()
        assertEquals(InteractionType.TOUCH, interaction.interactionType)
        // The target first, then its ancestors with the text around the target.
        assertEquals(
            listOf(NodeInfo("Tests.HeapTarget", "Deel", ""), NodeInfo("Tests.HeapParent", "Lees verder Deel", "")),
            interaction.nodeInfos,
        )
        // The active context is named by the activity's class name.
        assertEquals(listOf(ActivityInfo(ComponentActivity::class.java.name)), interaction.activeContexts)
    }
}
