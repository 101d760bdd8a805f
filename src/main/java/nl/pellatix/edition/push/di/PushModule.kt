/*
 * Hilt module for the push feature in the singleton component: it binds the push settings and
 * tracking delegates to their implementations, builds the settings and push box mappers for the
 * app's brand, and creates the push categories Retrofit API. None of the providers is scoped, so
 * each injection gets a new instance. The API uses the builder's unauthenticated client, the
 * result call adapter and the builder's JSON instance as converter, so responses are parsed with
 * the same serialization settings as the builder's other code.
 */
package nl.pellatix.edition.push.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.push.domain.usecase.HasPushNotificationsPermissionUseCase
import nl.pellatix.edition.push.domain.usecase.UpdatePushNotificationPermissionsUseCase
import nl.pellatix.edition.push.ui.PushSettingsDelegate
import nl.pellatix.edition.push.ui.PushSettingsDelegateImpl
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.push.data.PushCategoriesApi
import nl.pellatix.edition.push.tracking.PushTrackingDelegate
import nl.pellatix.edition.push.tracking.PushTrackingDelegateImpl
import nl.pellatix.edition.push.ui.box.PushBoxDescriptionMapper
import nl.pellatix.edition.push.ui.box.PushBoxItemStateMapper
import nl.pellatix.edition.push.ui.box.PushBoxItemViewDataMapper
import nl.pellatix.edition.push.ui.box.PushBoxLinkViewDataMapper
import nl.pellatix.edition.push.ui.box.PushBoxTitleMapper
import nl.pellatix.edition.push.ui.box.PushBoxViewDataMapper
import nl.pellatix.edition.push.ui.sections.mappers.PushSettingsViewDataMapper
import nl.pellatix.network.retrofit.RetrofitBuilder
import nl.pellatix.network.retrofit.adapter.ResultAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PushModule {

    /**
     * Hands both permission use cases to the delegate implementation, which reaches the
     * notification permission only through them.
     */
    @Provides
    fun providePushSettingsDelegate(
        updatePushNotificationPermissionsUseCase: UpdatePushNotificationPermissionsUseCase,
        hasPushNotificationsPermissionUseCase: HasPushNotificationsPermissionUseCase,
    ): PushSettingsDelegate = PushSettingsDelegateImpl(
        updatePushNotificationPermissionsUseCase = updatePushNotificationPermissionsUseCase,
        hasPushNotificationPermissionUseCase = hasPushNotificationsPermissionUseCase,
    )

    @Provides
    fun providePushSettingsViewDataMapper(brand: DpgBrand) = PushSettingsViewDataMapper(brand)

    /**
     * The box mapper is put together by hand from its title, description, link and item mappers,
     * each given the same brand; the item mapper gets its own item state mapper.
     */
    @Provides
    fun providePushBoxViewDataMapper(brand: DpgBrand) = PushBoxViewDataMapper(
        brand,
        PushBoxTitleMapper(brand),
        PushBoxDescriptionMapper(brand),
        PushBoxLinkViewDataMapper(brand),
        PushBoxItemViewDataMapper(brand, PushBoxItemStateMapper(brand)),
    )

    /**
     * Wraps the app-wide tracking delegate in the push-specific one.
     */
    @Provides
    fun providePushTrackingDelegate(trackingDelegate: TrackingDelegate): PushTrackingDelegate =
        PushTrackingDelegateImpl(trackingDelegate)

    /**
     * The push backend on the app's base URL.
     */
    @Provides
    fun providePushCategoriesApi(retrofitBuilder: RetrofitBuilder, appBaseUrl: HttpUrl): PushCategoriesApi =
        Retrofit.Builder()
            .baseUrl(appBaseUrl)
            .client(retrofitBuilder.noAuthClient)
            .addCallAdapterFactory(ResultAdapterFactory())
            .addConverterFactory(retrofitBuilder.json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(PushCategoriesApi::class.java)
}
