/*
 * Builds a generic NavTransitionSpec for the reimagined navigation library, usable with any
 * destination type. A Pop slides both the entering and the leaving page toward the End side. Every
 * other action slides both pages toward the Start side. Moving to or from an empty back stack uses
 * a cross-fade instead.
 */
package nl.garnolin.mcdpg.amalia.common.compose.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.NavTransitionScope
import dev.olshevski.navigation.reimagined.NavTransitionSpec

/**
 * The SDK's page transitions: a new page slides in from the end, a popped one slides out to it.
 */
object AmaliaNavTransitionSpec {

    fun <T> get(): NavTransitionSpec<T> = object : NavTransitionSpec<T> {
        override fun NavTransitionScope.getContentTransform(action: NavAction, from: T, to: T): ContentTransform =
            when (action) {
                // On Pop the revealed page enters and the popped page exits toward the End edge,
                // the reverse of a forward navigation.
                NavAction.Pop -> slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
                else -> slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) togetherWith
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
            }

        // With no page on one side to slide against, emptying or first filling the back stack
        // fades instead.
        override fun NavTransitionScope.toEmptyBackstack(action: NavAction, from: T): ContentTransform = fadeIn() togetherWith fadeOut()

        override fun NavTransitionScope.fromEmptyBackstack(action: NavAction, to: T): ContentTransform = fadeIn() togetherWith fadeOut()
    }
}
