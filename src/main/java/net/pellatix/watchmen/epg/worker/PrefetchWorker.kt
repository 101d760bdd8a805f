package net.pellatix.watchmen.epg.worker

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import java.util.Calendar

import kotlinx.coroutines.runBlocking

import net.pellatix.watchmen.epg.extension.day
import net.pellatix.watchmen.epg.extension.rangeList
import net.pellatix.watchmen.epg.extension.toCalendar
import net.pellatix.watchmen.epg.internal.Dependencies
import net.pellatix.watchmen.epg.repository.EPGRepository

/**
 * A Worker that pre-fetches the EPG information for a range of days and stores it
 * locally.
 */
class PrefetchWorker(appContext: Context, workerParams: WorkerParameters) :
	Worker(appContext, workerParams) {


	private val repository = Dependencies.getInstance(appContext).repository

	override fun doWork(): Result {

		log("Starting Prefetch...")

		// Both keys must hold a non-negative millisecond value. Otherwise getCalendar throws here,
		// outside the try below, so that error never reaches the retry logic.
		val fromDate = getCalendar(inputData, FROM).day
		val toDate = getCalendar(inputData, TO).day

		// The worker's background thread is blocked while the coroutine runs
		return runBlocking {
			try {
				// Days are synchronized one at a time, and a failure on any day skips the
				// remaining days and the clearing step.
				fromDate.rangeList(toDate).forEach { day ->
					log("Pre-fetching ${day.time}...")
					repository.synchronize(day = day)
					log(" Success!")
				}

				log("Pre-fetch finished successfully")

				// now that the work is done, we can clear the data outside of
				// the given range.
				repository.clearDateOutsideOf(fromDate, toDate)

				Result.success()
			} catch (error: Throwable) {
				error.printStackTrace()

				// Retry while attempts remain; a negative maxRetry retries without limit
				val shouldRetry = inputData.getBoolean(RETRY, false)
				val maxRetry = inputData.getInt(MAX_RETRY, 0)

				// runAttemptCount starts at 0, so maxRetry 3 allows retries after attempts 0, 1
				// and 2. maxRetry 0 never retries.
				if (shouldRetry && (maxRetry > runAttemptCount || maxRetry < 0)) {
					log("Pre-fetch failed, will retry!")
					Result.retry()
				} else {
					log("Pre-fetch failed, giving up...")
					Result.failure()
				}
			}
		}
	}

	private fun log(message: String) {
		Log.isLoggable("DPPTVGuide", Log.DEBUG)
	}

	private fun getCalendar(inputData: Data, key: String): Calendar {
		// -1 marks an absent key, so a stored timestamp before 1970 is rejected the same way.
		val date = inputData.getLong(key, -1L)

		if (date < 0) {
			throw IllegalArgumentException("Key '$key' has no value")
		}

		return date.toCalendar()
	}

	companion object {
		private const val FROM = "FROM"
		private const val TO = "TO"
		private const val RETRY = "RETRY"
		private const val MAX_RETRY = "MAX_RETRY"

		/**
		 * Create a [Data] object with all the information required by the Worker
		 * to run its job
		 *
		 * @param from the first day to fetch
		 * @param to the last day to fetch
		 * @param retry true if the job should be retried if it failed
		 * @param maxRetry the number of times the job should be retried if it failed
		 */
		fun data(from: Calendar, to: Calendar, retry: Boolean, maxRetry: Int) =
			workDataOf(
				FROM to from.timeInMillis,
				TO to to.timeInMillis,
				RETRY to retry,
				MAX_RETRY to maxRetry
			)
	}
}
