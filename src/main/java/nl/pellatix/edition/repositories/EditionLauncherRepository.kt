/*
 * Declares the extender-registration contract and supplies its instance through SingletonHolder,
 * building EditionLauncherRepositoryImpl around the PushTokenRepository obtained from the same
 * Context.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.util.SingletonHolder

interface EditionLauncherRepository {
    fun registerExtender()

    companion object : SingletonHolder<EditionLauncherRepository, Context>({
        EditionLauncherRepositoryImpl(
            PushTokenRepository.getInstance(it)
        )
    })
}
