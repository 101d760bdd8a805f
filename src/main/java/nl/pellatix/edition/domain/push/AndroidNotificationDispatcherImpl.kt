/*
 * Routes each kind of parsed push to its own handling. Article, edition, editorial and goal-alert
 * pushes become system notifications, an EOM published push is only stored in the publish
 * repository, an edition published push is dropped and an invalid one is logged. Each displaying
 * path first ensures its channel exists, then builds the notification through a helper. It posts
 * it with an id taken from the push's time and, once something was posted, records it as shown in
 * analytics. Helpers are built on first use, so a kind that never arrives never creates its
 * helper.
 */
package nl.pellatix.edition.domain.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import be.pellatix.android.news.mobilepa.R
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.push.PellatixNotification.EditionPublishedNotification
import nl.pellatix.edition.domain.push.PellatixNotification.EomEditorialNotification
import nl.pellatix.edition.domain.push.PellatixNotification.EomPublishedNotification
import nl.pellatix.edition.domain.push.PellatixNotification.GoalAlertNotification
import nl.pellatix.edition.domain.push.PellatixNotification.InvalidNotification
import nl.pellatix.edition.domain.push.PellatixNotification.OpenArticleNotification
import nl.pellatix.edition.domain.push.PellatixNotification.OpenEditionNotification
import nl.pellatix.edition.repositories.eom.MobileEditionPublishRepository
import nl.pellatix.edition.repositories.eom.MobileEditionPublishedInfo

class AndroidNotificationDispatcherImpl(
	private val context: Context,
	private val notificationManager: SimpleNotificationManagerWrapper,
	private val appFeature: AppFeature,
	private val analyticsDispatcher: AnalyticsDispatcher,
	private val mobileEditionPublishRepository: MobileEditionPublishRepository,
) : AndroidNotificationDispatcher {

	/**
	 * Lazy, so each helper is only constructed when a push of its kind is first handled.
	 */
	private val articleHelper by lazy { ArticleNotificationHelper(context, appFeature) }
	private val editionHelper by lazy { EditionNotificationHelper(context, appFeature) }
	private val eomNotificationHelper by lazy { EomNotificationHelper(context, appFeature) }
	private val goalAlertHelper by lazy { GoalAlertNotificationHelper(context) }

	override fun onNotification(notification: PellatixNotification) {
		when (notification) {
			is OpenArticleNotification -> showArticleNotification(notification)
			is OpenEditionNotification -> showEditionNotification(notification)
			is EditionPublishedNotification -> onEditionPublishedNotificationReceived(notification)
			is GoalAlertNotification -> showGoalAlertNotification(notification)
			is EomPublishedNotification -> dispatchEomPublished(notification)
			is EomEditorialNotification -> dispatchEomEditorialPublished(notification)
			is InvalidNotification -> Tolbaaken.logger?.let { logger ->
				Tolbaaken.log(
					logger,
					null,
					"Invalid notification received from remote message:${notification.rawEventData}",
					null,
					TolbaakenLogLevel.Error
				)
			}
		}
	}

	private fun dispatchEomEditorialPublished(notification: EomEditorialNotification) {
		ensureChannel(NOTIFICATION_CHANNEL_ID_NEWS, R.string.Android_app_name)

		// The helper may return null; then nothing is posted and nothing is tracked.
		eomNotificationHelper.create(notification)?.let {
			// toInt keeps only the low 32 bits of the Long time, so the id can be negative, and
			// two pushes with the same sent time get the same id.
			notificationManager.notify(notification.epochSentTime.toInt(), it)
			NotificationTrackerHelper.trackNotificationShown(analyticsDispatcher, notification)
		}
	}


	private fun dispatchEomPublished(notification: EomPublishedNotification) {
		// Only assigns the latest publish info to the repository; no notification is shown and no
		// analytics event is sent for this kind.
		mobileEditionPublishRepository.lastEditionPublishInfo = (
			MobileEditionPublishedInfo(
				notification.editionId,
				notification.eventTitle,
				notification.url,
				notification.eventMessage
			)
		)
	}

	private fun showGoalAlertNotification(notification: GoalAlertNotification) {
		// Goal alerts get their own channel id, so on Android 8+ they can be configured apart from
		// news pushes.
		ensureChannel(NOTIFICATION_CHANNEL_ID_GOAL_ALERT, R.string.GoalAlert_settings_title)
		val pushNotification = goalAlertHelper.create(notification)
		// Uses the push's time field rather than epochSentTime as the notification id.
		notificationManager.notify(notification.time.toInt(), pushNotification)
		NotificationTrackerHelper.trackNotificationShown(analyticsDispatcher, notification)
	}

	private fun showArticleNotification(notification: OpenArticleNotification) {
		ensureChannel(NOTIFICATION_CHANNEL_ID_NEWS, R.string.Android_app_name)
		// Unlike the edition and editorial paths, this helper returns a notification directly, so
		// an article push is always posted and tracked.
		val pushNotification = articleHelper.create(notification)
		notificationManager.notify(notification.epochSentTime.toInt(), pushNotification)
		NotificationTrackerHelper.trackNotificationShown(analyticsDispatcher, notification)
	}

	private fun showEditionNotification(notification: OpenEditionNotification) {
		ensureChannel(NOTIFICATION_CHANNEL_ID_NEWS, R.string.Android_app_name)
		editionHelper.create(notification)?.let {
			notificationManager.notify(notification.epochSentTime.toInt(), it)
			NotificationTrackerHelper.trackNotificationShown(analyticsDispatcher, notification)
		}
	}

	/**
	 * Called before every post so the channel exists before the first notification. Below Android
	 * 8 channels do not exist and nothing happens.
	 */
	private fun ensureChannel(channelId: String, @StringRes nameResId: Int) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val name: CharSequence = context.getString(nameResId)
			// High importance lets these notifications appear as heads-up alerts on Android 8+.
			val importance = NotificationManager.IMPORTANCE_HIGH
			val mChannel = NotificationChannel(channelId, name, importance)
			mChannel.enableLights(true)
			mChannel.lightColor = context.getColor(R.color.accent_color)
			mChannel.enableVibration(true)
			notificationManager.createNotificationChannel(mChannel)
		}
	}

	private fun onEditionPublishedNotificationReceived(editionPublishedNotification: EditionPublishedNotification) {
		// Edition published notifications are not handled.
	}
}
