/*
 * Analytics helpers: a suspend wrapper around track, and a fire-and-forget call on the IO
 * dispatcher in viewModelScope, cancelled when the view model is cleared.
 */
package com.belronex.passengerapp.presentation.base

import analytics.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.ActionFlow

suspend fun ActionFlow.trackSuspend(event: AnalyticsEvent) {
    track(event)
}

fun ViewModel.trackAsync(trackAnalyticsEventUseCase: ActionFlow, event: AnalyticsEvent) {
    viewModelScope.launch(Dispatchers.IO) { trackAnalyticsEventUseCase.track(event) }
}
