package nl.garnolin.mcdpg.amalia

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlin.coroutines.cancellation.CancellationException
import org.junit.rules.ExternalResource

/**
 * Stops the endless animations (loaders, skeleton shimmers) of the windows that a test opens at their first frame, as
 * Compose's own test rule does: under Robolectric each of their frames moves the clock on and asks for the next, so the
 * main looper would never run out of work. Everything else composes, lays out and animates as it would.
 */
@OptIn(InternalComposeUiApi::class)
class NoEndlessAnimations : ExternalResource() {
    private lateinit var previous: WindowRecomposerFactory

    override fun before() {
        previous = WindowRecomposerPolicy.getAndSetFactory { it.createLifecycleAwareWindowRecomposer(Stop) }
    }

    override fun after() = WindowRecomposerPolicy.setFactory(previous)

    private object Stop : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no endless animations in tests")
    }
}
