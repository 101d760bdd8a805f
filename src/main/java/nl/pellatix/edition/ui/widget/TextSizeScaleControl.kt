/*
 * A compound view that inflates a layout holding a SeekBar and two TextViews, then turns slider
 * changes into calls to onTextSizeChanged. Each constructor inflates first and wires listeners
 * second, because setupListeners looks up views that only exist after inflation. The steps and
 * progress setters push values straight onto the SeekBar, and the two text views nudge the slider
 * down or up by one.
 */
package nl.pellatix.edition.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import be.pellatix.android.news.mobilepa.R
import org.jetbrains.anko.sdk25.coroutines.onClick

class TextSizeScaleControl: ConstraintLayout {
    /**
     * Gets the new progress on every slider change, whether it comes from dragging, the text-view
     * taps or the progress setter; while null, changes are dropped.
     */
    var onTextSizeChanged: ((Int) -> Unit)? = null

    /**
     * The initial 1 goes to the backing field without running this setter, so the slider keeps the
     * layout's max until steps is assigned.
     */
    var steps: Int = 1
        set(value) {
            findViewById<SeekBar>(R.id.seekBar_componentTextSizeScaleControl_slider)?.let {
                it.max = value
            }
            field = value
        }

    var progress: Int = 1
        set(value) {
            findViewById<SeekBar>(R.id.seekBar_componentTextSizeScaleControl_slider)?.let {
                it.progress = value
            }
            field = value
        }

    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.component_text_size_scale, this, true)
        setupListeners()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.component_text_size_scale, this, true)
        setupListeners()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.component_text_size_scale, this, true)
        setupListeners()
    }

    /**
     * A safe call skips any view the layout lacks, so that part of the control then stays inert.
     */
    private fun setupListeners() {
        findViewById<SeekBar>(R.id.seekBar_componentTextSizeScaleControl_slider)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onTextSizeChanged?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        findViewById<TextView>(R.id.textView_componentTextSizeScaleControl_small)?.onClick {
            findViewById<SeekBar>(R.id.seekBar_componentTextSizeScaleControl_slider)?.let {
                // The SeekBar keeps progress within 0..max, so tapping at either end changes
                // nothing and fires no callback.
                it.progress = it.progress - 1
            }
        }

        findViewById<TextView>(R.id.textView_componentTextSizeScaleControl_large)?.onClick {
            findViewById<SeekBar>(R.id.seekBar_componentTextSizeScaleControl_slider)?.let {
                it.progress = it.progress + 1
            }
        }
    }

}
