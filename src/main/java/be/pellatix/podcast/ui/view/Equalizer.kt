/*
 * Hooks an Android Visualizer to an audio session and turns each captured waveform into line
 * geometry for a row of vertical bars. setAudioSessionId stores the session and calls
 * prepareVisualiser, which swaps any existing Visualizer for one that reports waveform data at the
 * largest capture size. Detaching releases it, and attaching rebuilds it. Nothing is created
 * unless RECORD_AUDIO is granted, and waveform callbacks are throttled to one per second.
 */
package be.pellatix.podcast.ui.view

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.media.audiofx.Visualizer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat

import kotlin.math.abs
import kotlin.math.ceil

class Equalizer : View, Visualizer.OnDataCaptureListener {
    private val _tag = Equalizer::class.java.simpleName
    private var _rect = Rect()

    /**
     * Number of bars; the view width and the waveform are each split into this many equal parts.
     */
    private var numberOfBars: Int = 7
    /**
     * Starts as 12 dp in pixels; onWaveFormDataCapture later overrides the paint's stroke with
     * half a bar column.
     */
    private var _paintWidth: Float
    private val _paint: Paint

    private var _visualiser: Visualizer? = null
    private var _audioSessionId: Int? = null

    constructor(context: Context) : super(context) {
        _paintWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics)
        _paint = Paint().apply {
            color = Color.WHITE
            strokeWidth = _paintWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        _paintWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics)
        _paint = Paint().apply {
            color = Color.WHITE
            strokeWidth = _paintWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        _paintWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics)
        _paint = Paint().apply {
            color = Color.WHITE
            strokeWidth = _paintWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    fun setAudioSessionId(id: Int) {
        // A repeated id leaves the running Visualizer untouched; only a first or changed id
        // rebuilds it.
        if (_audioSessionId == null || _audioSessionId!!.toInt() != id) {
            _audioSessionId = id
            prepareVisualiser()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops capture callbacks and releases the instance. It is rebuilt on the next attach.
        _visualiser?.apply { enabled = false }
        _visualiser?.release()
        _visualiser = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (_visualiser == null) prepareVisualiser()
    }

    override fun onFftDataCapture(visualizer: Visualizer?, fft: ByteArray?, samplingRate: Int) {
        if (fft != null) {
            val n = fft.size
            val magnitudes = FloatArray(n / 2 + 1)
            val phases = FloatArray(n / 2 + 1)
            // The first two bytes are the real-only values of the lowest and highest bins, so both
            // get phase 0; each later pair (2k, 2k+1) is read as real and imaginary parts, so a
            // 1024-byte capture yields 513 bins.
            magnitudes[0] = abs(fft[0].toFloat())
            magnitudes[n / 2] = abs(fft[1].toFloat())
            phases[n / 2] = 0f
            phases[0] = phases[n / 2]
            for (k in 1 until n / 2) {
                val i = k * 2
                magnitudes[k] = Math.hypot(fft[i].toDouble(), fft[i + 1].toDouble()).toFloat()
                phases[k] = Math.atan2(fft[i + 1].toDouble(), fft[i].toDouble()).toFloat()
            }
        }
    }

    /**
     * Time of the last accepted waveform; starting at 0 lets the first callback through.
     */
    private var lastRender: Long = 0
    override fun onWaveFormDataCapture(visualizer: Visualizer?, waveform: ByteArray?, samplingRate: Int) {
        val currentTime = System.currentTimeMillis()

        // Render at most once per second
        if (currentTime - lastRender > 1000 && waveform != null) {
            lastRender = currentTime

            val width = width
            val height = height
            // Example: width 700 gives part 100, so bar 2 centres at x 250 with stroke 50; a
            // 1024-byte waveform gives index 146, so bar 2 reads sample 292.
            val part = width / numberOfBars
            val index = waveform.size / numberOfBars

            _paint.strokeWidth = part / 2f

            for (n in 0 until numberOfBars) {
                val idx = ceil(n * index.toDouble()).toInt()
                val midX = part * n + part / 2
                val midY = height / 2

                // The unsigned sample's distance from 128, from 0 to 128, is the bar's half-length
                // in pixels around midY.
                val xL = Math.abs((waveform[idx].toInt() and 0xFF) - 128)
                val l1StartX = midX
                val l1StartY = midY - xL
                val l1StopX = midX
                val l1StopY = midY + xL
            }
        }
    }

    fun prepareVisualiser() {
        // Without RECORD_AUDIO nothing is built and any existing instance is kept as it is.
        if (!hasPermission()) return
        _audioSessionId?.apply {
            toInt()
        }
        _visualiser?.apply { release() }

        _audioSessionId?.also { sessionId ->
            _visualiser = Visualizer(sessionId).apply {
                // Index 1 of the range is the largest supported capture size.
                captureSize = Visualizer.getCaptureSizeRange()[1]
                // Callbacks arrive at half the maximum capture rate, with waveform capture
                // requested and FFT capture not.
                setDataCaptureListener(
                        this@Equalizer,
                        Visualizer.getMaxCaptureRate() / 2,
                        true,
                        false
                )
            }
            _visualiser?.apply {
                enabled = true
            }
        }
    }

    /**
     * True only when RECORD_AUDIO is granted; prepareVisualiser checks it before each rebuild.
     */
    fun hasPermission() =
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

}
