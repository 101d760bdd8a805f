/*
 * Implements the resource provider by forwarding every call unchanged to the wrapped Resources, so
 * an unknown id throws Resources.NotFoundException just as a direct call would.
 */
package nl.pellatix.edition

import android.content.res.Resources

import java.io.InputStream

class AndroidResourceProviderImpl(
	private val resources: Resources
) : AndroidResourceProvider {

	override fun openRawResource(resId: Int): InputStream = resources.openRawResource(resId)

	override fun getString(resId: Int): String = resources.getString(resId)

	override fun getText(resId: Int): CharSequence = resources.getText(resId)

	override fun getStringArray(resId: Int): Array<String> = resources.getStringArray(resId)
}
