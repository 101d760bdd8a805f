/*
 * Declares resource lookups by id and keeps one instance through SingletonHolder, whose factory
 * wraps the given Context's Resources in AndroidResourceProviderImpl.
 */
package nl.pellatix.edition

import android.content.Context

import java.io.InputStream

import nl.pellatix.edition.util.SingletonHolder

@Suppress("unused")
interface AndroidResourceProvider {

	fun openRawResource(resId: Int): InputStream

	fun getString(resId: Int): String

	fun getText(resId: Int): CharSequence

	fun getStringArray(resId: Int): Array<String>

	companion object : SingletonHolder<AndroidResourceProvider, Context>({
		AndroidResourceProviderImpl(it.resources)
	})
}
