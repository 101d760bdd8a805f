package nl.garnolin.mcdpg.amalia.common.compose.strings

import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProviderFactory
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale

/**
 * Default value of the CompositionLocal, a Dutch string provider.
 * So that it can still work without having the override.
 */
internal val LocalStringProvider =
    staticCompositionLocalOf<StringProvider> {
        // Built only when the local is read with no provided value above it, so screens render
        // without an override.
        AmaliaStringProviderFactory().createFromLocale(AmaliaSdkLocale.NL)
    }
