package nl.pellatix.edition.domain.analytics.snowplow

import androidx.annotation.Keep

import com.google.android.gms.tagmanager.CustomTagProvider

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * This class is used to send Snowplow events from GTM to the Snowplow module.
 */
@Keep
class SnowplowEventTransmitter : CustomTagProvider {
  /**
   * One shared subject for the whole process; SnowplowTracker subscribes to it.
   */
  object Subjects {
    val snowPlowSubject: Subject<MutableMap<String, Any?>> = PublishSubject.create()
  }

  /**
   * Map is forwarded unchanged; only current subscribers receive it.
   */
  override fun execute(map: MutableMap<String, Any?>) {
    Subjects.snowPlowSubject.onNext(map)
  }
}
