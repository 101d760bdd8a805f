/*
 * Maps an AmaliaSdkLocale to a new StringProvider for that language; createFromSettings reads only
 * settings.locale. The when has no else, so a new locale value won't compile until it is mapped
 * here.
 */
package nl.garnolin.mcdpg.amalia.assets.strings

import nl.garnolin.mcdpg.amalia.assets.strings.providers.StringProviderFr
import nl.garnolin.mcdpg.amalia.assets.strings.providers.StringProviderNl
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * Picks the [StringProvider] of a language.
 */
class AmaliaStringProviderFactory {

    fun createFromSettings(settings: AmaliaSdkSettings): StringProvider = createFromLocale(settings.locale)

    fun createFromLocale(locale: AmaliaSdkLocale): StringProvider = when (locale) {
        AmaliaSdkLocale.NL -> StringProviderNl()
        AmaliaSdkLocale.FR -> StringProviderFr()
    }
}
