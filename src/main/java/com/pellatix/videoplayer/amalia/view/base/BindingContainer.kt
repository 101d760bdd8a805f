/*
 * Each constructor inflates the data-binding layout returned by layout(), replaces any children
 * with the binding root, stores the binding in B and then calls onBindingReady. Subclasses must
 * override layout(). It runs during superclass construction, so an override cannot rely on the
 * subclass's own initialized properties.
 */
package com.pellatix.videoplayer.amalia.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pellatix.videoplayer.amalia.core.AmaliaSdk

open class BindingContainer<BindingType : ViewDataBinding> : FrameLayout {
    open fun layout(): Int {
        throw NotImplementedError("Needs to override layout()")
    }

    lateinit var B: BindingType
    /**
     * Both B and b would compile to getB(), so this renames b's JVM getter to avoid the clash.
     */
    @get:JvmName("getBindingB")
    val b: BindingType get() = B

    constructor(context: Context) : super(context) {
        val binding: BindingType =
            DataBindingUtil.inflate(LayoutInflater.from(context), layout(), this, false)
        removeAllViews()
        addView(binding.root)
        B = binding
        // Called last, so B is already set when overrides run.
        onBindingReady()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val binding: BindingType =
            DataBindingUtil.inflate(LayoutInflater.from(context), layout(), this, false)
        removeAllViews()
        addView(binding.root)
        B = binding
        onBindingReady()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val binding: BindingType =
            DataBindingUtil.inflate(LayoutInflater.from(context), layout(), this, false)
        removeAllViews()
        addView(binding.root)
        B = binding
        onBindingReady()
    }

    open fun onBindingReady() {
        // Suppose to be overridden
    }

    // Determines if we are running in React Native or not
    private val isRnDelegate = lazy { AmaliaSdk.isNativeContext.not() }
    val isRn: Boolean get() = isRnDelegate.value
    private val isNative by lazy { isRn.not() }
}
