/*
 * Picks the app feature once, under a lock, from the device_type string resource. TABLET maps to
 * Edition, and any other value, including PHONE, maps to Live.
 */
package nl.pellatix.edition

import android.content.Context

import be.pellatix.android.news.mobilepa.R

class AppFeatureProvider {

	companion object {

		private var instance: AppFeature? = null

		@Synchronized
		fun getInstance(context: Context): AppFeature {
			if (instance == null) {
				val deviceType = AndroidResourceProvider.getInstance(context).getString(R.string.device_type)
				instance = when (deviceType) {
					"TABLET" -> AppFeature.Edition
					"PHONE" -> AppFeature.Live
					else -> AppFeature.Live
				}
			}
			return instance!!
		}
	}
}
