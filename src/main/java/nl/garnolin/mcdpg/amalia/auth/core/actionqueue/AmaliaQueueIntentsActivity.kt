/*
 * Base activity that runs a stored queue of auth actions. Audio actions go to an injected
 * PlayAudioActionHandler, and StartIntent actions are launched as an activity or a service.
 * Subclasses supply the queue and a cleanup hook. requestContinue runs the queue and then ends the
 * activity, while requestExit ends it without running anything.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue

import androidx.appcompat.app.AppCompatActivity

import org.koin.core.component.inject

import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthAction
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent

internal abstract class AmaliaQueueIntentsActivity(
    contentLayoutId: Int = 0
) : AppCompatActivity(contentLayoutId), AmaliaKoinComponent {

    abstract val actionQueue: AmaliaAuthActionQueue

    val playAudioActionHandler: PlayAudioActionHandler by inject()

    /**
     * cleanup runs before super.onDestroy. After endSafely it therefore runs twice for one
     * activity: once there and once here.
     */
    override fun onDestroy() {
        cleanup()
        super.onDestroy()
    }

    abstract fun cleanup()

    fun requestContinue() {
        proceedToActionQueue()
        endSafely()
    }

    fun requestExit() {
        endSafely()
    }

    fun endSafely() {
        cleanup()
        // The isFinishing check skips calling finish when the activity is already closing.
        if (!isFinishing) {
            finish()
        }
    }

    fun proceedToActionQueue() {
        // Actions are handled one by one in the queue's iteration order, and an empty queue starts
        // nothing.
        actionQueue.values.forEach { action ->
            when (action) {
                is AmaliaAuthAction.PlayPodcast -> playAudioActionHandler.handlePodcast(action)
                is AmaliaAuthAction.PlayArticleAudioMetadata -> playAudioActionHandler.handleArticleAudioMetadata(
                    action
                )
                is AmaliaAuthAction.PlayRadio -> playAudioActionHandler.handleRadio(action)
                is AmaliaAuthAction.StartIntent -> {
                    // The action's type decides whether its intent is passed to startActivity or
                    // to startService.
                    when (action.type) {
                        AmaliaAuthAction.StartIntent.Type.Activity -> startActivity(action.intent)
                        AmaliaAuthAction.StartIntent.Type.Service -> startService(action.intent)
                    }
                }
                is AmaliaAuthAction.PlayArticleAudioId -> playAudioActionHandler.handleArticleAudioId(
                    action
                )
            }
        }
    }
}
