/*
 * Drives a MotionLayout transition from the scroll offset of its parent AppBarLayout. It registers
 * itself for offset changes when attached, and only when its direct parent is an AppBarLayout.
 */
package nl.pellatix.edition.ui.eom

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.motion.widget.MotionLayout

import com.google.android.material.appbar.AppBarLayout

class EomCollapsibleToolbar @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

	override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
		// Offsets run from 0 down to minus the total scroll range; for example an offset of -100
		// with a range of 200 gives a progress of 0.5.
		progress = (-verticalOffset) / appBarLayout?.totalScrollRange?.toFloat()!!
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		(parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
	}
}
