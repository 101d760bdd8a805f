/*
 * Supplies one shared default locale, Dutch, whatever Context is passed.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import java.util.Locale
import nl.pellatix.edition.util.SingletonHolder

interface DefaultLocaleRepository {
    companion object : SingletonHolder<Locale, Context>({
        Locale("nl")
    })
}
