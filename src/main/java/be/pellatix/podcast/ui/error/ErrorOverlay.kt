/*
 * Custom ConstraintLayout that inflates the error_overlay layout into itself and shows a settable
 * error title and description. The two shorter constructors delegate to the three-argument one,
 * which does all the setup, including reading the target_id attribute.
 */
package be.pellatix.podcast.ui.error

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import be.pellatix.podcast.R

class ErrorOverlay : ConstraintLayout {

    private val titleView: TextView
    private val descriptionView: TextView
    /**
     * Resource ID from the target_id attribute; stays 0 when the attribute is absent.
     */
    private var targetRef: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflation must come before the findViewById calls because both text views live in the
     * inflated layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.error_overlay, this)

        titleView = findViewById(R.id.error_title)
        descriptionView = findViewById(R.id.error_description)

        applyAttrs(context, attrs)
    }

    private fun applyAttrs(context: Context?, attrs: AttributeSet?) {
        // The safe calls leave targetRef at 0 when there is no theme or typed array.
        val typedArray = context?.theme?.obtainStyledAttributes(attrs, R.styleable.ErrorOverlay, 0, 0)
        try {
            targetRef = typedArray?.getResourceId(R.styleable.ErrorOverlay_target_id, 0) ?: 0
        } finally {
            // Recycling in finally releases the TypedArray even if reading the attribute throws.
            typedArray?.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val target = rootView.findViewById<View?>(targetRef)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    fun setErrorTitle(title: String) {
        titleView.text = title
    }

    fun setErrorDescription(description: String) {
        descriptionView.text = description
    }

    /*
    Consumes every touch event so it doesn't reach the views underneath the overlay.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return true
    }
}
