/*
 * The booking screen's Dagger graph, scoped to BookingScope, so scoped bindings live as long as
 * one built component. It reaches app bindings through AppDependencies, and it sees only what that
 * interface exposes, plus the Application its builder binds. It hands out the booking view model
 * factory and the menu view model. It member-injects each fragment listed below, grouped by flow,
 * and the methods marked internal can only be called from inside this module.
 */
package injection

import android.app.Application
import booking.BookingViewModel
import com.belronex.booking.presentation.pickupaddress.PickupAddressFragment
import core.AppDependencies
import dagger.BindsInstance
import dagger.Component
import menu.MenuViewModel

/**
 * The booking screen's graph: its view models and the pages of its bottom sheet.
 */
@BookingScope
@Component(dependencies = [AppDependencies::class])
abstract class BookingComponent {

    /**
     * Both appComponent and application must be given before build; the generated builder rejects
     * a missing one.
     */
    @Component.Builder
    interface Builder {
        /**
         * Any AppDependencies works here, for example the AppComponent, which implements it.
         */
        fun appComponent(appDependencies: AppDependencies): Builder

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): BookingComponent
    }

    /**
     * A factory rather than a view model, in the LazyFactory form that ViewModelProvider takes
     * elsewhere in this code, so the screen's store decides how long the view model lives.
     */
    abstract fun viewModelFactory(): LazyFactory<BookingViewModel>

    /**
     * Each call returns what the graph binds for MenuViewModel, which is a new instance per call
     * unless that binding is BookingScope-scoped.
     */
    abstract fun menuViewModel(): MenuViewModel

    // pickup
    internal abstract fun inject(fragment: PickupAddressFragment)

    // ride tracking, cancellation and rating
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.pending.PendingRideTrackingFragment)
    /**
     * The assigning-driver and waiting-confirmation pages are separate types, so each has its own
     * method; a shared base's fields are filled through either one.
     */
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.AssigningDriverFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.WaitingConfirmationFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.driverdetails.DriverDetailsFragment)
    /**
     * Two rating fragments, one for the booking and one for ride tracking, are injected
     * separately, and so is the store-rating dialog below them.
     */
    abstract fun inject(fragment: com.belronex.booking.presentation.rating.BookingRatingFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.rating.RideTrackingRatingFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.driverdetails.call.RideTrackingCallBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.tips.TipBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.rating.BookingPlayStoreRatingDialogFragment)
    /**
     * Cancellation reasons come in pairs, a list sheet and a custom-reason sheet, for driver
     * details, waiting confirmation, assigning driver and pre-booking confirmation; these eight
     * are distinct types.
     */
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.driverdetails.cancellationreasons.DriverDetailsCancellationReasonListBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.driverdetails.cancellationreasons.DriverDetailsCustomCancellationReasonBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.waitingconfirmation.WaitingConfirmationCancellationReasonListBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.waitingconfirmation.WaitingConfirmationCustomCancellationReasonBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.assigningdriver.AssigningDriverCancellationReasonListBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.assigningdriver.AssigningDriverCustomCancellationReasonBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.confirmation.cancellationreason.PrebookingConfirmationCancellationReasonListBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.confirmation.cancellationreason.PrebookingConfirmationCustomCancellationReasonBottomSheetFragment)

    // sheets and lists: dates, flights, vehicles, payment methods, notes, coupons, favourites
    internal abstract fun inject(fragment: com.belronex.booking.presentation.offer.date.OfferDateBottomSheetFragment)
    /**
     * Unlike the offer date sheet above it, the delivery date sheet is public, so code outside
     * this module can inject it.
     */
    abstract fun inject(fragment: com.belronex.booking.presentation.delivery.date.DeliveryDateBottomSheetFragment)
    /**
     * Each offer page in this group has an edit-pre-booking-confirmation twin, for date, flight
     * tracker and vehicle list, and every one is internal.
     */
    internal abstract fun inject(fragment: com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationDateFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.offer.flighttracker.OfferFlightTrackerFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationFlightTrackerFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.offer.offers.OfferVehicleListFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationVehicleListFragment)
    /**
     * Payment method lists exist for offer, delivery and pairing, and only the offer one is
     * internal.
     */
    internal abstract fun inject(fragment: com.belronex.booking.presentation.offer.payment.OfferPaymentMethodListBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.delivery.payment.DeliveryPaymentMethodListBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.pairing.finalization.payment.PairingFinalizationPaymentMethodListBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.offer.notes.NotesDialogFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.offer.customfields.CustomFieldDialogFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.offer.coupon.OfferCouponListFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.favourites.components.FavouriteActionsBottomSheetFragment)

    // cards, payment authorization and pairing
    abstract fun inject(fragment: com.belronex.booking.presentation.payments.components.OfferCreditCardActionsBottomSheetFragment)
    /**
     * The card action sheets for offer, delivery and pairing are separate types, each injected
     * through its own method.
     */
    abstract fun inject(fragment: com.belronex.booking.presentation.payments.components.DeliveryCreditCardActionsBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.payments.components.PairingCreditCardActionsBottomSheetFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.paymentauthorization.BookingPaymentAuthorizationFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.paymentauthorization.DeliveryPaymentAuthorizationFragment)
    /**
     * The offer, delivery and pairing flows each have an edit-card page and a payment-validation
     * page, six types in all. Dagger resolves a generic base's fields through the type arguments
     * of the type passed in.
     */
    internal abstract fun inject(fragment: com.belronex.booking.presentation.offer.editcard.OfferEditCardFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.offer.editcard.OfferEditCardPaymentValidationFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.delivery.editcard.DeliveryEditCardFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.delivery.editcard.DeliveryEditCardPaymentValidationFragment)
    /**
     * The pairing pages (info selection, finalization, its destination page and payment
     * authorization) each get their own method, and the code validation page is listed further
     * down.
     */
    abstract fun inject(fragment: com.belronex.booking.presentation.pairing.infoselection.PairingInfoSelectionFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.pairing.finalization.destination.PairingDestinationFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.pairing.paymentauthorization.PairingPaymentAuthorizationFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.pairing.editcard.PairingEditCardFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.pairing.editcard.PairingEditCardPaymentValidationFragment)

    // addresses, offer, prebooking and delivery
    abstract fun inject(fragment: com.belronex.booking.presentation.address.AddressForOfferFragment)
    /**
     * The offer's address pages include the error page for an address with no coverage.
     */
    abstract fun inject(fragment: com.belronex.booking.presentation.address.AddressNoCoverageOnOfferErrorFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.offer.OfferFragment)
    /**
     * The pre-booking confirmation page and its edit page are internal, while the delivery order
     * page below is public.
     */
    internal abstract fun inject(fragment: com.belronex.booking.presentation.confirmation.PrebookingConfirmationFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationFragment)
    abstract fun inject(fragment: com.belronex.booking.presentation.delivery.DeliveryOrderFragment)
    /**
     * Five address search pages, for the delivery destination and pickup and for the pre-booking
     * confirmation destination, pickup and via, all of them internal.
     */
    internal abstract fun inject(fragment: com.belronex.booking.presentation.address.search.SearchDeliveryDestinationAddressFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.address.search.SearchDeliveryPickupAddressFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationDestinationAddressFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationPickupAddressFragment)
    internal abstract fun inject(fragment: com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationViaAddressFragment)
    /**
     * Pairing's code validation page is internal, unlike the other pairing pages listed above.
     */
    internal abstract fun inject(fragment: com.belronex.booking.presentation.pairing.codevalidation.PairingCodeValidationFragment)

    // ride tracking: the tip page after the ride
    abstract fun inject(fragment: com.belronex.passengerapp.presentation.screens.tipPostTrip.TipPostTripFragment)

    // pre-bookings: the payment authorization page
    abstract fun inject(fragment: com.belronex.passengerapp.presentation.screens.booking.prebooking.PrebookingPaymentAuthorizationFragment)
}
