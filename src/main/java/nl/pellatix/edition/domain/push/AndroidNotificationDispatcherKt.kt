/*
 * Shared notification building blocks: channel ids, a seven-day timeout, builder extensions for
 * the common look, and a blocking image download. The image path runs downloadImageBlocking, which
 * derives a target size from screen density. It then calls getBitmap, which reads the image bounds
 * first and then reopens the URL to decode a subsampled bitmap.
 */
@file:JvmName("AndroidNotificationDispatcherKt")

package nl.pellatix.edition.domain.push

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import androidx.core.app.NotificationCompat
import be.pellatix.android.news.mobilepa.R
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

const val NOTIFICATION_CHANNEL_ID_NEWS = "NOTIFICATION_CHANNEL_ID"
const val NOTIFICATION_CHANNEL_ID_GOAL_ALERT = "NOTIFICATION_CHANNEL_GA"
/**
 * The last factor is a Long, so 604,800 times 1000L gives 604,800,000 ms as a Long.
 */
const val SEVEN_DAYS_IN_MILLIS = 7 * 24 * 60 * 60 * 1000L

/**
 * Sets [NotificationCompat]'s default parameters.
 */
internal fun NotificationCompat.Builder.setupBasicNotification(
	pendingIntent: PendingIntent,
	title: String,
	message: String,
) = apply {
	setSmallIcon(R.drawable.ic_notification_icon)
	priority = NotificationCompat.PRIORITY_HIGH
	setStyle(NotificationCompat.BigTextStyle().bigText(message))
	setAutoCancel(true)
	setContentIntent(pendingIntent)
	setOptionalContentTitle(title)
	setOptionalContentText(message)
	// The notification is removed after seven days if it is still showing.
	setTimeoutAfter(SEVEN_DAYS_IN_MILLIS)
}

/**
 * The same for a push whose texts may be absent; its image, when it has one, is fetched (blocking) and shown large.
 */
internal fun NotificationCompat.Builder.setupBasicNotification(
	pendingIntent: PendingIntent,
	title: String?,
	message: String?,
	imageUrl: String?,
	context: Context,
) = setupBasicNotification(pendingIntent, title.orEmpty(), message.orEmpty()).apply {
	if (!imageUrl.isNullOrBlank()) {
		// Downloads on the calling thread. A null bitmap from a failed download keeps the
		// BigTextStyle set by the first overload.
		downloadImageBlocking(context, imageUrl)?.let { image ->
			setLargeIcon(image)
			// BigPictureStyle replaces the big text style; the message stays visible as the
			// summary line.
			setStyle(NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(message))
		}
	}
}

/**
 * In case the [title] is not blank, set the content title. (otherwise, just do nothing)
 */
internal fun NotificationCompat.Builder.setOptionalContentTitle(title: String) = apply {
	if (title.isNotBlank()) {
		setContentTitle(title)
	}
}

/**
 * In case the [text] is not blank, set the content Text. (otherwise, just do nothing)
 */
internal fun NotificationCompat.Builder.setOptionalContentText(text: String) = apply {
	if (text.isNotBlank()) {
		setContentText(text)
	}
}

fun downloadImageBlocking(context: Context, url: String): Bitmap? {
	// With density 2.0 the target is 720 by 480, so getBitmap aims for at most 345,600 pixels.
	val width = (360 * context.getDisplayMetrics().density).toInt()
	val height = (240 * context.getDisplayMetrics().density).toInt()
	// runBlocking blocks the caller until the download on Dispatchers.IO has finished.
	return runBlocking {
		withContext(Dispatchers.IO) {
			getBitmap(width, height, url)
		}
	}
}

fun getBitmap(width: Int, height: Int, uri: String): Bitmap? {
	val maxArea = width * height
	try {
		val opts = BitmapFactory.Options()
		var bInputStream = URL(uri).openStream()
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, and use
		// closes this first stream.
		opts.inJustDecodeBounds = true
		bInputStream.use { BitmapFactory.decodeStream(it, null, opts) }

		var scale = 1
		// Grows scale until the area divided by scale squared fits. For example, 2000 by 1500 is
		// 3,000,000 pixels: scale 2 gives 750,000, and scale 3 gives 333,333, which fits.
		while (opts.outWidth * opts.outHeight * (1 / Math.pow(
				scale.toDouble(),
				2.0
			)) > maxArea
		) {
			scale++
		}

		// The first stream was consumed and closed, so the URL is requested a second time for the
		// real decode.
		bInputStream = URL(uri).openStream()
		return if (scale > 1) {
			val options = BitmapFactory.Options()
			// The decoder rounds inSampleSize down to a power of two, so scale 3 decodes the
			// example above at half size, 1000 by 750.
			options.inSampleSize = scale
			bInputStream.use { BitmapFactory.decodeStream(it, null, options) }
		} else {
			bInputStream.use { BitmapFactory.decodeStream(it) }
		}
	} catch (e: IOException) {
		Tolbaaken.logger?.let { logger ->
			Tolbaaken.log(logger, null, e.message, e, TolbaakenLogLevel.Error)
		}
	}
	return null
}

fun Context.getDisplayMetrics(): DisplayMetrics = resources.displayMetrics
