/*
 * Reads the three flags from boolean resources once, at construction, so the values stay fixed for
 * the lifetime of the cached singleton.
 */
package nl.pellatix.edition.util

import android.content.Context
import be.pellatix.android.news.mobilepa.R

class PhoneFeatureManagerImpl(context: Context) : PhoneFeatureManager {

    override val hasColorizedToolbar: Boolean = context.resources.getBoolean(R.bool.colorized_toolbars)
    override val isEomDiscoveryEnabled: Boolean = context.resources.getBoolean(R.bool.eom_discovery_enabled)
    override val shouldCapitalizeWordsInTitle: Boolean = context.resources.getBoolean(R.bool.toolbar_title_word_capitalized)
}
