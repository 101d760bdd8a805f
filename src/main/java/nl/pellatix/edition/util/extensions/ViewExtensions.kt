package nl.pellatix.edition.util.extensions

import android.view.MotionEvent
import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Each event launches a new GlobalScope coroutine, so the handler runs after the listener has
 * returned and isn't tied to the view's lifecycle.
 */
fun View.onTouch(
        context: CoroutineContext = Dispatchers.Main,
        returnValue: Boolean = false,
        handler: suspend CoroutineScope.(View, MotionEvent) -> Unit
) = setOnTouchListener { view, event ->
    val eventCopy = MotionEvent.obtain(event)
    GlobalScope.launch(context) {
        try {
            handler(view, eventCopy)
        } finally {
            eventCopy.recycle()
        }
    }
    // Returned at once; false leaves the event for the view's own handling, such as clicks.
    returnValue
}

/**
 *  You can call this function on a view to let it scale on touches.
 *  Optionally you can also pass a different view to scale.
 *
 *  @param viewToScale A reference to the view you want to scale
 *  @param enable Enable/disable scaling
 */
fun View.setScaleOnTouch(viewToScale: View?, enable: Boolean) {
    val scaleView = viewToScale ?: this

    if (enable) {
        // Sets this view's touch listener, replacing any earlier one.
        onTouch { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    scaleView
                            .animate()
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .start()
                }
                // Cancel also restores the scale, so an interrupted touch can't leave the view
                // enlarged.
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    scaleView.clearAnimation()
                    scaleView
                            .animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .start()
                }
            }
        }
    } else {
        scaleView.clearAnimation()
    }
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
