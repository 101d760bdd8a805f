/*
 * Declares a shared, observable holder for the latest edition publish info. Observers registered
 * on it are told when that value changes.
 */
package nl.pellatix.edition.repositories.eom

import android.content.Context
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.observer.Observable

interface MobileEditionPublishRepository : Observable {

    var lastEditionPublishInfo: MobileEditionPublishedInfo?

    companion object : SingletonHolder<MobileEditionPublishRepository, Context>({ MobileEditionPublishRepositoryImpl() })
}
