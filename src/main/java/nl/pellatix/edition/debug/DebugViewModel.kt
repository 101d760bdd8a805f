/*
 * Backs the developer menu with three kinds of data. The feature toggle list is read from
 * ConfigProvider. The key list and the host list are fixed when the view model is built.
 * Navigation is sent as one-off events. Changing a toggle writes a boolean under the toggle's
 * configName into the feature toggle preferences and then rereads the whole list, so features
 * shows what ConfigProvider returns after the write. Navigation requests go out with tryEmit on a
 * single-event flow that the screens collect.
 */
package nl.pellatix.edition.debug

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.config.core.domain.FeatureToggle
import nl.pellatix.config.di.ConfigModule
import nl.pellatix.edition.R
import nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.network.httpnetwork.ApiHostResolver

/**
 * The developer menu: the feature toggles (set on this device, over Remote Config), the keys and
 * hosts the app uses, and shortcuts to an article or a deeplink.
 */
@HiltViewModel
class DebugViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val configProvider: ConfigProvider,
    @ConfigModule.FeatureTogglePreferences private val featureTogglePreferences: SharedPreferences,
    pushTokenRepository: PushTokenRepository,
    apiHostResolver: ApiHostResolver,
) : ViewModel() {

    /**
     * The initial list is read when the view model is built. After that it changes only through
     * setFeatureToggled.
     */
    private val _features = MutableStateFlow(readFeatures())
    val features: StateFlow<List<FeatureToggle>> = _features.asStateFlow()

    /**
     * Built once. A push token that arrives later shows only after the view model is created
     * again, and a missing token is shown as "-".
     */
    val keysValues: StateFlow<List<Pair<String, String>>> = MutableStateFlow(
        listOf(
            "Push token" to (pushTokenRepository.pushToken ?: "-"),
            "VWO key" to context.getString(R.string.vwo_api_key),
            "Usabilla app id" to context.getString(R.string.usabilla_app_id),
        )
    )

    /**
     * Each host is read once and turned into a string when the view model is built, so a later
     * host change does not appear here.
     */
    val hosts: StateFlow<List<Pair<String, String>>> = MutableStateFlow(
        listOf(
            "App" to apiHostResolver.appBaseHostName().toString(),
            "BFF" to apiHostResolver.bffBase().toString(),
            "My account" to apiHostResolver.myAccountBaseHost().toString(),
            "Login redirect" to apiHostResolver.credentialsRedirectUrl().toString(),
        )
    )

    private val _navigateEvent = mutableSingleEventFlow<DebugNavigation>()
    /**
     * tryEmit does not suspend, and the emit methods ignore its Boolean result, so an event the
     * flow does not accept is not sent again.
     */
    val navigateEvent: Flow<DebugNavigation> = _navigateEvent.asFlow()

    fun setFeatureToggled(toggle: FeatureToggle, enabled: Boolean) {
        // edit without commit uses apply, so the value is in memory at once and written to disk
        // later.
        featureTogglePreferences.edit { putBoolean(toggle.configName, enabled) }
        // Rereads the list instead of patching one entry, so the list reflects whatever the
        // provider now reports for every toggle.
        _features.value = readFeatures()
    }

    fun onNavigateArticleId(id: String) {
        _navigateEvent.tryEmit(DebugNavigation.Article(id))
    }

    fun onNavigateDeeplink(url: String) {
        _navigateEvent.tryEmit(DebugNavigation.Deeplink(url))
    }

    private fun readFeatures(): List<FeatureToggle> = with(configProvider) {
        // Six toggles in this fixed order. Three of them come from provider properties and three
        // from provider calls.
        listOf(payloadHomeOverview, payloadSectionsOverview, textToSpeech, isFontSizeSelector(), getDebugMenu(), trackingSdk)
    }
}
