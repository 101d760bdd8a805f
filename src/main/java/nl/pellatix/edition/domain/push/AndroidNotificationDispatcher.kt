/*
 * Receives parsed pushes and builds the real dispatcher from shared app singletons. getInstance
 * looks up the feature provider, analytics dispatcher, notification manager wrapper and edition
 * publish repository, then wires them into the implementation.
 */
package nl.pellatix.edition.domain.push

import android.content.Context
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.repositories.eom.MobileEditionPublishRepository

interface AndroidNotificationDispatcher {
	fun onNotification(notification: PellatixNotification)

	companion object {
		fun getInstance(context: Context): AndroidNotificationDispatcher {
			// The implementation keeps the context it is given, so passing the application context
			// stops it from holding on to a short-lived activity or service.
			val applicationContext = context.applicationContext

			val appFeature = AppFeatureProvider.getInstance(applicationContext)
			val analyticsDispatcher = AnalyticsDispatcher.getInstance(applicationContext)
			val notificationManager = SimpleNotificationManagerWrapper.from(applicationContext)
			val mobileEditionPublishRepository = MobileEditionPublishRepository.getInstance(applicationContext)

			return AndroidNotificationDispatcherImpl(
				applicationContext,
				notificationManager,
				appFeature,
				analyticsDispatcher,
				mobileEditionPublishRepository
			)
		}
	}
}
