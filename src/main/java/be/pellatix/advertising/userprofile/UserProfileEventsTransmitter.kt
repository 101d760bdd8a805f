/*
 * Acts as a Google Tag Manager custom tag that turns tag parameters into a user profile event and
 * hands it to the SDK. execute first normalises the raw parameters into a string map, then builds
 * an event from it, then passes the event to the SDK's events manager. Build or dispatch failures
 * of the two caught kinds are logged as warnings and dropped, so the tag call itself does not
 * fail. @JvmOverloads also gives Java callers a no-argument constructor that uses the defaults.
 */
package be.pellatix.advertising.userprofile

import androidx.annotation.Keep
import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent
import be.pellatix.advertising.userprofile.builder.Builder
import be.pellatix.advertising.userprofile.builder.EventsParameterBuilder
import be.pellatix.advertising.userprofile.builder.UserProfileEventBuilder
import com.google.android.gms.tagmanager.CustomTagProvider

/**
 * UserProfileEventsTransmitter is a custom GTM tag that turns the tag parameters into a user profile event
 * and forwards it to the SDK.
 */
@Keep
open class UserProfileEventsTransmitter @JvmOverloads constructor(
    private val sdk: UserProfileSDK = UserProfileSDK,
    private val userProfileEventBuilder: Builder<Map<String, String>, UserProfileEvent> = UserProfileEventBuilder,
    private val eventsParameterBuilder: Builder<Map<String, Any?>, Map<String, String>> = EventsParameterBuilder,
    private val logger: Logger = Logger,
) : CustomTagProvider {

    override fun execute(parameters: Map<String, Any?>) {
        try {
            // The order is fixed: the events builder accepts only the string map produced by the
            // parameter builder.
            val event: UserProfileEvent =
                userProfileEventBuilder.build(eventsParameterBuilder.build(parameters))
            sdk.eventsManager.handleEvent(event)
        } catch (ex: IllegalStateException) {
            logger.w("Unable to send event: ${ex.localizedMessage}")
        } catch (ex: IllegalArgumentException) {
            logger.w("Unable to send event: ${ex.localizedMessage}")
        }
    }
}
