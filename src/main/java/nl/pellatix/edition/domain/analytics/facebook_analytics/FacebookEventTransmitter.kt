package nl.pellatix.edition.domain.analytics.facebook_analytics

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomTagProvider
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Tag Manager's custom tag for Facebook events: hands each tag call on to the Facebook tracker.
 */
@Keep
class FacebookEventTransmitter : CustomTagProvider {
    override fun execute(map: MutableMap<String, Any?>) {
        facebookSubject.onNext(map)
    }

    companion object {
        val facebookSubject: Subject<MutableMap<String, Any?>> = PublishSubject.create()
    }
}
