package ridetracking

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import result.RequestResult
import ridetrackingcontent.TitledViewModel
import uimodel.MessageModel
import app.navigation.BookingViewModel as Navigator
import booking.BookingViewModel as SharedViewModel

/** Cancels a booking on the server with the reason given; the sheet then returns to the pickup. */
abstract class CancellationViewModel(
    application: Application,
    protected val bookings: BookingRepository,
    protected val navigator: Navigator,
) : BaseViewModel(application), TitledViewModel {

    /** The booking to cancel: the one the sheet was opened for, else the ride followed. */
    var bookingId: String? = null

    /**
     * An id set by the opener of the sheet wins over the followed ride. Null when neither is
     * there.
     */
    protected suspend fun bookingToCancel() = bookingId ?: bookings.ride()?.id

    protected fun cancel(reason: String) {
        viewModelScope.launch {
            // With no booking to cancel, nothing is sent and no dialog shows.
            val id = bookingToCancel() ?: return@launch
            // On success the navigator moves the sheet to the page fitting the booking returned.
            // On failure a dialog shows and the sheet stays where it is.
            when (val result = bookings.cancel(id, reason)) {
                is RequestResult.ResultSuccess -> navigator.follow(result.value)
                is RequestResult.FailureResult -> dialogEvents.value = Event(MessageModel(R.string.ride_tracking_cancel_failed))
            }
        }
    }
}

/**
 * The server's reasons for cancelling, each cancelling at a tap, and a way to type one's own on
 * the custom-reason sheet of the same page.
 */
abstract class ReasonListViewModel(
    application: Application,
    bookings: BookingRepository,
    navigator: Navigator,
    private val customReasonSheet: Int,
) : CancellationViewModel(application, bookings, navigator) {

    override val titleId = R.string.ride_tracking_cancellation_reasons_title

    val reasons = mutableStateOf(emptyList<String>())

    /**
     * If the request fails, the list stays empty and only the other-reason button is offered.
     */
    init {
        viewModelScope.launch {
            (bookings.cancellationReasons() as? RequestResult.ResultSuccess)?.let { reasons.value = it.value }
        }
    }

    fun onReasonSelected(reason: String) = cancel(reason)

    fun onOtherReason() {
        viewModelScope.launch { bookingToCancel()?.let(::openCustomReason) }
    }

    /**
     * The booking id is passed under BOOKING_ID so that the custom-reason sheet cancels the same
     * booking. With no nav host, nothing opens.
     */
    protected open fun openCustomReason(bookingId: String) = navigator.post {
        navigator.navHost()?.navigate(customReasonSheet, bundleOf(SharedViewModel.BOOKING_ID to bookingId))
    }
}

/** A reason of one's own for cancelling, which may not be left empty. */
abstract class CustomReasonViewModel(
    application: Application,
    bookings: BookingRepository,
    navigator: Navigator,
) : CancellationViewModel(application, bookings, navigator) {

    override val titleId = R.string.ride_tracking_custom_cancellation_reason_title

    val reason = mutableStateOf("")
    val error = mutableStateOf<Int?>(null)

    fun onSubmit() {
        // A blank reason, such as spaces only, sets the error and cancels nothing. A non-blank
        // reason clears the error and is sent as typed, untrimmed.
        error.value = R.string.ride_tracking_custom_reason_empty.takeIf { reason.value.isBlank() }
        if (error.value == null) cancel(reason.value)
    }
}
