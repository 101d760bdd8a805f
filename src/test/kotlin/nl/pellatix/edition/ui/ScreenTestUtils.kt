package nl.pellatix.edition.ui

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import kotlin.coroutines.ContinuationInterceptor
import nl.pellatix.edition.debug.tracking.data.DebugTrackingEventData
import nl.pellatix.edition.debug.tracking.data.DebugTrackingEventDataSource
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (up to 10 s, a busy machine's background work included), or for 1 s. */
fun idleUntil(done: (() -> Boolean)? = null) {
    resumeComposeDispatch()
    val until = System.currentTimeMillis() + if (done == null) 1_000 else 10_000
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done?.invoke() == true) return
        Thread.sleep(10)
    }
}

/**
 * Compose's main-thread dispatcher lives as long as the test JVM. A test that ended while it had work queued left it
 * waiting for a message and a frame that Robolectric's looper reset dropped, and no later composition would recompose:
 * this posts them again.
 */
private fun resumeComposeDispatch() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
    val callback = field("dispatchCallback").get(dispatcher) as Runnable
    val handler = field("handler").get(dispatcher) as Handler
    if (field("scheduledTrampolineDispatch").getBoolean(dispatcher) && !handler.hasCallbacks(callback)) handler.post(callback)
    if (field("scheduledFrameDispatch").getBoolean(dispatcher)) {
        dispatcher.choreographer.removeFrameCallback(callback as Choreographer.FrameCallback)
        dispatcher.choreographer.postFrameCallback(callback)
    }
}

fun roots(view: View): List<SemanticsNode> = when (view) {
    is RootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts and content descriptions of this node and those below it. */
fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + children.flatMap { it.texts() }

fun texts(view: View): List<String> = roots(view).flatMap { it.texts() }

/**
 * [texts] once the compositions are laid out: a change below a Compose root asks only for a draw, and Robolectric
 * draws nothing, so a list that fills in later is otherwise never measured (Compose's test rule lays out the same way).
 */
fun laidOutTexts(view: View): List<String> {
    if (view is RootForTest) view.measureAndLayoutForTest() else if (view is ViewGroup) (0 until view.childCount).forEach { laidOutTexts(view.getChildAt(it)) }
    return texts(view)
}

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** The innermost clickable node that shows [label]. */
fun clickable(view: View, label: String): SemanticsNode =
    roots(view).flatMap { it.all() }
        .filter { SemanticsActions.OnClick in it.config && label in it.texts() }
        .minBy { it.texts().size }

fun click(view: View, label: String) {
    clickable(view, label).config[SemanticsActions.OnClick].action!!.invoke()
    idleUntil()
}

/** The state a screen reader announces for the item that shows [label]. */
fun stateDescription(view: View, label: String): String? =
    clickable(view, label).all().firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.StateDescription) }

/** The events the tracking debugger holds: what the app's screens tracked. */
fun trackedEvents(): List<DebugTrackingEventData> {
    val activity = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
    val model = ViewModelProvider(activity)[DebugTrackingViewModel::class.java]
    val dataSource = DebugTrackingViewModel::class.java.getDeclaredField("dataSource")
        .apply { isAccessible = true }.get(model) as DebugTrackingEventDataSource
    return dataSource.events.value
}
