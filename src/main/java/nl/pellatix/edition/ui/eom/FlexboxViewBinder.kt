/*
 * Builds the view tree for a FlexTeaser inside a given container. It sets the container's
 * background color, then adds an image layer and a gradient layer when the flexbox defines them,
 * and finally a FlexboxLayout configured from the teaser's layout and padding. Each content item
 * is turned into a view by the FlexViewFactory and placed with flex layout params taken from its
 * constraints. Because views are added in this order, the image draws below the gradient and both
 * draw below the flexbox content.
 */
package nl.pellatix.edition.ui.eom

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.flexbox.FlexboxLayout
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.util.flexbox.FlexViewFactory
import nl.pellatix.edition.domain.eom.FlexTeaser

object FlexboxViewBinder {
	/**
	 * Converts dp values to pixels by multiplying by density and truncating; for example 10 dp at
	 * density 2.625 gives 26 px.
	 */
	fun View.setPaddingDp(left: Int, top: Int, right: Int, bottom: Int, density: Float) {
		setPadding(
			(left * density).toInt(),
			(top * density).toInt(),
			(right * density).toInt(),
			(bottom * density).toInt()
		)
	}

	fun bindView(
		container: ViewGroup,
		teaserData: FlexTeaser,
		factory: FlexViewFactory,
		density: Float,
		zipPath: String?
	) {
		val flex = teaserData.flexbox
		// Logging happens only when a logger has been set.
		Tolbaaken.logger?.let { logger ->
			Tolbaaken.log(logger, null, "render flexbox: $flex", null, TolbaakenLogLevel.Debug)
		}
		container.setBackgroundColor(flex.backgroundColor)
		if (flex.background != null) {
			// The "image" and "gradient" strings choose which kind of background view the factory
			// builds.
			val background = factory.createBackgroundView(container, "image", flex)
			background.layoutParams = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
			)
			container.addView(background)
		}
		if (flex.gradient != null) {
			val background = factory.createBackgroundView(container, "gradient", flex)
			background.layoutParams = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
			)
			container.addView(background)
		}

		val box = FlexboxLayout(container.context)
		box.layoutParams = FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT
		)
		box.alignContent = flex.layout.alignContent
		box.flexDirection = flex.layout.direction
		box.flexWrap = flex.layout.wrap
		box.justifyContent = flex.layout.justifyContent
		box.alignItems = flex.layout.alignItems
		box.setPaddingDp(
			flex.paddingLeft,
			flex.paddingTop,
			flex.paddingRight,
			flex.paddingBottom,
			density
		)

		// Views are added in list order; the order constraint then lets the flexbox reposition
		// them visually.
		flex.contents.forEach {
			val lp = FlexboxLayout.LayoutParams(
				FlexboxLayout.LayoutParams.WRAP_CONTENT,
				FlexboxLayout.LayoutParams.WRAP_CONTENT
			)
			lp.alignSelf = it.constraints.alignSelf
			lp.flexBasisPercent = it.constraints.basisPercent
			lp.flexGrow = it.constraints.grow
			lp.flexShrink = it.constraints.shrink
			lp.order = it.constraints.order
			// The same params object is given to the factory and then used for adding, so the
			// factory sees the final constraints.
			val view = factory.createView(box, it.type, it, lp, zipPath)
			box.addView(view, lp)
		}
		container.addView(box)
	}
}
