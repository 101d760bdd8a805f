/*
 * Shows content for a nullable value with enter and exit animations, where null hides it and a
 * non-null value is handed to the content lambda. A remembered holder keeps the last non-null
 * value across recompositions, so the exit animation can still draw it.
 */
package nl.garnolin.mcdpg.amalia.common.compose.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref

@Composable
public fun <T : Any> NullableAnimatedVisibility(
    value: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = shrinkOut() + fadeOut(),
    content: @Composable (T) -> Unit
) {
    // Keeps the last non-null value so the content can still render while animating out
    val cachedValue = remember { Ref<T>() }
    cachedValue.value = value ?: cachedValue.value

    AnimatedVisibility(
        visible = value != null,
        modifier = modifier,
        enter = enter,
        exit = exit
    ) {
        // The holder is null only if no non-null value has been seen yet, and then nothing is
        // drawn.
        cachedValue.value?.let { value ->
            content(value)
        }
    }
}
