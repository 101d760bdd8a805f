package nl.pellatix.edition.temptation.presentation.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Sends the analytics events of presented paywalls to Firebase: each event under its own name,
 * with its data as one parameter.
 */
@HiltViewModel
class PayWallPresenterViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
) : ViewModel() {
    val temptationAnalyticsDelegate = object : AnalyticsDelegate {
        override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, String>>) {
            analyticsEvent.forEach { event ->
                event.forEach { (name, data) ->
                    FirebaseAnalytics.getInstance(context).logEvent(name, Bundle().apply { putString("data", data) })
                }
            }
        }
    }
}
