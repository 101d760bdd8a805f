/*
 * Hilt view model with no state or logic of its own; it only exposes its AnalyticsDispatcher
 * publicly to whoever obtains the view model.
 */
package nl.pellatix.edition.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher

@HiltViewModel
class ErrorViewModel @Inject constructor(
    val analyticsDispatcher: AnalyticsDispatcher
) : ViewModel()
