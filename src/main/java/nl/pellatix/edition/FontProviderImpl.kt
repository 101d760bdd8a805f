/*
 * Returns null from selectFont for every id, weight and style.
 */
package nl.pellatix.edition

class FontProviderImpl : FontsProvider {
	override fun selectFont(id: Int, weight: Int, fontStyle: String) =
		null
}
