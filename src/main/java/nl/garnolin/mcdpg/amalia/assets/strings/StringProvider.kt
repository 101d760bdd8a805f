package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * Gives the SDK's texts in one language.
 */
interface StringProvider {
    fun getString(key: StringKey): String

    operator fun invoke(key: StringKey): String = getString(key)
}
