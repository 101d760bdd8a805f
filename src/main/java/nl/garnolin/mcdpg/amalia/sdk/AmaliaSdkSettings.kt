package nl.garnolin.mcdpg.amalia.sdk

import java.util.Locale
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale

/**
 * Settings of the whole SDK, given at install.
 *
 * @property locale the language of the SDK's texts.
 * @property debug logs HTTP traffic and stack traces when true.
 * @property formatLocale the locale of dates and numbers; that of [locale] unless given.
 */
class AmaliaSdkSettings(
    val locale: AmaliaSdkLocale = AmaliaSdkLocale.NL,
    val debug: Boolean = false,
    val formatLocale: Locale = locale.locale,
)
