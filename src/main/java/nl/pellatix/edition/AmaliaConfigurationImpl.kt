/*
 * Fills in brand-specific player configuration by setting the shared MCDPGConfiguration brand to a
 * fixed value.
 */
package nl.pellatix.edition

import android.content.Context

import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration

import nl.pellatix.edition.amalia.BaseAmaliaConfiguration

class AmaliaConfigurationImpl : BaseAmaliaConfiguration() {
	override fun configureBrandSpecific(context: Context) {
		MCDPGConfiguration.mcdpgBrand = "parool"
	}
}
