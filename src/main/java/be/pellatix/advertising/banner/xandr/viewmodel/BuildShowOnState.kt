/*
 * Turns the playback flags into the set of ShowOnState values that hold right now. isHidden hides
 * an element only when its non-empty list shares none of those values.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import be.pellatix.advertising.banner.xandr.model.ShowOnState

/**
 * For example, started, paused and failed gives {paused, failed}. Playing and paused both need
 * isStarted. Initial holds only before the ad starts or completes.
 */
fun buildShowOnState(
    isPaused: Boolean,
    isInteracted: Boolean,
    isCompleted: Boolean,
    isStarted: Boolean,
    isFailed: Boolean,
): Set<ShowOnState> = setOfNotNull(
    ShowOnState.playing.takeUnless { isPaused || !isStarted },
    ShowOnState.interacted.takeIf { isInteracted },
    ShowOnState.paused.takeIf { isPaused && isStarted },
    ShowOnState.completed.takeIf { isCompleted },
    ShowOnState.initial.takeUnless { isCompleted || isStarted },
    ShowOnState.failed.takeIf { isFailed }
)

// An empty list means the element is always shown.
fun List<ShowOnState>.isHidden(
    isPaused: Boolean,
    isInteracted: Boolean,
    isCompleted: Boolean,
    isStarted: Boolean,
    isFailed: Boolean,
): Boolean =
    if (isEmpty()) false
    else intersect(
        buildShowOnState(
            isPaused, isInteracted, isCompleted, isStarted, isFailed
        )
    ).isEmpty()
