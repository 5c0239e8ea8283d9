package injection

import android.app.Application
import booking.BookingViewModel
import core.AppDependencies
import dagger.BindsInstance
import dagger.Component

/**
 * The booking screen's graph: its view models and the pages of its bottom sheet.
 */
@BookingScope
@Component(dependencies = [AppDependencies::class])
interface BookingComponent {

    @Component.Builder
    interface Builder {
        fun appComponent(appDependencies: AppDependencies): Builder

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): BookingComponent
    }

    fun viewModelFactory(): LazyFactory<BookingViewModel>

    // pickup

    // ride tracking, cancellation and rating
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.pending.PendingRideTrackingFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.AssigningDriverFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.WaitingConfirmationFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.driverdetails.DriverDetailsFragment)
    fun inject(fragment: com.belronex.booking.presentation.rating.BookingRatingFragment)
    fun inject(fragment: com.belronex.booking.presentation.rating.RideTrackingRatingFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.driverdetails.call.RideTrackingCallBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.tips.TipBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.rating.BookingPlayStoreRatingDialogFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.driverdetails.cancellationreasons.DriverDetailsCancellationReasonListBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.driverdetails.cancellationreasons.DriverDetailsCustomCancellationReasonBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.waitingconfirmation.WaitingConfirmationCancellationReasonListBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.waitingconfirmation.WaitingConfirmationCustomCancellationReasonBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.assigningdriver.AssigningDriverCancellationReasonListBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.assigningdriver.AssigningDriverCustomCancellationReasonBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.confirmation.cancellationreason.PrebookingConfirmationCancellationReasonListBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.confirmation.cancellationreason.PrebookingConfirmationCustomCancellationReasonBottomSheetFragment)

    // sheets and lists: dates, flights, vehicles, payment methods, notes, coupons, favourites

    // cards, payment authorization and pairing

    // addresses, offer, prebooking and delivery
}
