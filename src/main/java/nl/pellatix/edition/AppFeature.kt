/*
 * Names the app variant and maps values per variant through conditional; for example, screenSize
 * is "medium" for Edition.
 */
package nl.pellatix.edition

enum class AppFeature(val key: String) {

	Edition(key = "edition"),

	Live(key = "live");

	val screenSize: String get() = conditional(live = "small", edition = "medium")

	fun <T> conditional(live: T, edition: T): T = when (this) {
		Edition -> edition
		Live -> live
	}
}
