package nl.garnolin.mcdpg.amalia.common.compose.locale

import androidx.compose.runtime.staticCompositionLocalOf
import java.util.Locale
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/** The locale that numbers and times are formatted in: the SDK settings' format locale. */
val LocalLocaleProvider = staticCompositionLocalOf<Locale> {
    AmaliaKoinContext.instance.koin?.getOrNull<AmaliaSdkSettings>()?.formatLocale ?: Locale.getDefault()
}
