/*
 * Single-line text view that scrolls text too wide for it as a marquee. setText builds a
 * ValueAnimator from 0 to the text's scroll range and starts it one second later on the main
 * thread. The animated value goes into _currX, which computeScroll applies to scrollX, redrawing
 * while scrolling. A click pauses a running scroll and resumes a stopped one.
 */
package be.pellatix.podcast.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScrollableTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        this.setHorizontallyScrolling(true)
        this.setSingleLine(true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setHorizontallyScrolling(true)
        this.setSingleLine(true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.setHorizontallyScrolling(true)
        this.setSingleLine(true)
    }

    private var _currX = 0
    private var _isScrolling = false
    private var _isPaused = false
    private var _currentPlayTime = 0L

    override fun computeScroll() {
        scrollX = _currX

        if (_isScrolling) {
            postInvalidate()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)

        // Text no wider than the view gets no animation; scrollX is set to half the scroll range
        // instead.
        val textLength = this.computeHorizontalScrollRange()
        if (textLength <= width) {
            scrollX = computeHorizontalScrollRange() / 2
            return
        }

        val speed = 70L

        animator?.cancel()
        animator = ValueAnimator.ofInt(0, textLength).apply {
            // Integer division at 70 px per second: 1400 px gives 20 s.
            duration = (textLength / speed) * 1000
            addUpdateListener { if (it != null) _currX = animatedValue as Int }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) { }

                override fun onAnimationEnd(animation: Animator) {
                    // A pause keeps the current offset; a natural finish snaps back to the start.
                    if (!_isPaused) _currX = 0
                    _isScrolling = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    _isScrolling = false
                }

                override fun onAnimationStart(animation: Animator) {
                    _isScrolling = true
                    invalidate()
                }
            })
        }

        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                delay(1000)
                animator?.start()
            }
        }
    }

    var animator: ValueAnimator? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)

        performClick()
        // Because the touch is left unconsumed, the view usually sees only the down event of a
        // gesture, so each touch toggles once.
        return false
    }

    override fun performClick(): Boolean {
        super.performClick()

        if (_isScrolling) {
            // The flag is set before cancel because cancel also fires onAnimationEnd, which must
            // not reset _currX.
            _isPaused = true
            _currentPlayTime = animator?.currentPlayTime ?: 0L
            animator?.cancel()
        } else {
            _isPaused = false
            animator?.currentPlayTime = _currentPlayTime
            animator?.start()
        }
        return true
    }


}
