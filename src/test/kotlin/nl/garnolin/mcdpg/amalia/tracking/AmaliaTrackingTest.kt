/*
 * Installs the SDK with a tracking module that holds two host observers, then sends two bookmark
 * events through an AmaliaAudioUiTracker built from Koin. Between the two events the second
 * observer is removed through the pool provider, so only the first observer receives both. The
 * event names and parameters are then checked: screen_name follows the tracking origin, and
 * device_type comes from HardwareInfo.
 */
package nl.garnolin.mcdpg.amalia.tracking

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.audio.AmaliaAudioUiTracker
import nl.garnolin.mcdpg.amalia.tracking.audio.MCDPGAudioBookmarkTrackingOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The host's observers, given to the tracking module, receive the
 * SDK's events until they are removed.
 */
@RunWith(RobolectricTestRunner::class)
class AmaliaTrackingTest {

    @Test
    fun eventsReachTheHostObserversUntilRemoved() {
        val first = mutableListOf<MCDPGTrackingEvent>()
        val second = mutableListOf<MCDPGTrackingEvent>()
        // The observer is kept in a variable because removeObserver is given this same instance.
        val secondObserver = MCDPGTrackingObserver { second += it }
        AmaliaSdk.install(
            RuntimeEnvironment.getApplication(),
            AmaliaSdkSettings(),
            listOf(
                AmaliaUtilKotlinModule(), AmaliaUtilPlatformModule(), AmaliaNetworkModule(brand = "test"),
                AmaliaTrackingModule(observers = listOf(MCDPGTrackingObserver { first += it }, secondObserver)),
            ),
        )
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        // The untyped koin.get() takes its type from the tracker's first constructor parameter.
        val tracker = AmaliaAudioUiTracker(koin.get(), koin.get<HardwareInfo>())

        tracker.trackBookmarkAdd("episode-1", MCDPGAudioBookmarkTrackingOrigin.Embed)
        // The removal happens between the two events, so the second observer sees only the add
        // event.
        koin.get<MCDPGTrackingObserverPoolProvider>().removeObserver(secondObserver)
        tracker.trackBookmarkRemove("episode-2", MCDPGAudioBookmarkTrackingOrigin.Undefined)

        // trackBookmarkAdd sends "add_to_list" and trackBookmarkRemove sends "remove_from_list".
        assertEquals(listOf("add_to_list", "remove_from_list"), first.map { it.eventName })
        assertEquals(listOf("add_to_list"), second.map { it.eventName })
        // The Embed origin sets screen_name to "podcast player", while Undefined leaves it absent.
        assertEquals("podcast player", first[0].params["screen_name"])
        assertEquals(null, first[1].params["screen_name"])
        // Under Robolectric, HardwareInfo reports the device type as "phone".
        assertEquals("phone", first[1].params["device_type"])
    }
}
