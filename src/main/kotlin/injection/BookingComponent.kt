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

    @Component.Builder
    interface Builder {
        fun appComponent(appDependencies: AppDependencies): Builder

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): BookingComponent
    }

    abstract fun viewModelFactory(): LazyFactory<BookingViewModel>

    abstract fun menuViewModel(): MenuViewModel

    // pickup
    internal abstract fun inject(fragment: PickupAddressFragment)

    // ride tracking, cancellation and rating

    // sheets and lists: dates, flights, vehicles, payment methods, notes, coupons, favourites
    fun inject(fragment: com.belronex.booking.presentation.offer.date.OfferDateBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.delivery.date.DeliveryDateBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationDateFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.flighttracker.OfferFlightTrackerFragment)
    fun inject(fragment: com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationFlightTrackerFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.offers.OfferVehicleListFragment)
    fun inject(fragment: com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationVehicleListFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.payment.OfferPaymentMethodListBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.delivery.payment.DeliveryPaymentMethodListBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.pairing.finalization.payment.PairingFinalizationPaymentMethodListBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.notes.NotesDialogFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.customfields.CustomFieldDialogFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.coupon.OfferCouponListFragment)
    fun inject(fragment: com.belronex.booking.presentation.favourites.components.FavouriteActionsBottomSheetFragment)

    // cards, payment authorization and pairing
    fun inject(fragment: com.belronex.booking.presentation.payments.components.OfferCreditCardActionsBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.payments.components.DeliveryCreditCardActionsBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.payments.components.PairingCreditCardActionsBottomSheetFragment)
    fun inject(fragment: com.belronex.booking.presentation.paymentauthorization.BookingPaymentAuthorizationFragment)
    fun inject(fragment: com.belronex.booking.presentation.paymentauthorization.DeliveryPaymentAuthorizationFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.editcard.OfferEditCardFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.editcard.OfferEditCardPaymentValidationFragment)
    fun inject(fragment: com.belronex.booking.presentation.delivery.editcard.DeliveryEditCardFragment)
    fun inject(fragment: com.belronex.booking.presentation.delivery.editcard.DeliveryEditCardPaymentValidationFragment)
    fun inject(fragment: com.belronex.booking.presentation.pairing.infoselection.PairingInfoSelectionFragment)
    fun inject(fragment: com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment)
    fun inject(fragment: com.belronex.booking.presentation.pairing.finalization.destination.PairingDestinationFragment)
    fun inject(fragment: com.belronex.booking.presentation.pairing.paymentauthorization.PairingPaymentAuthorizationFragment)
    fun inject(fragment: com.belronex.booking.presentation.pairing.editcard.PairingEditCardFragment)
    fun inject(fragment: com.belronex.booking.presentation.pairing.editcard.PairingEditCardPaymentValidationFragment)

    // addresses, offer, prebooking and delivery
    fun inject(fragment: com.belronex.booking.presentation.address.AddressForOfferFragment)
    fun inject(fragment: com.belronex.booking.presentation.address.AddressNoCoverageOnOfferErrorFragment)
    fun inject(fragment: com.belronex.booking.presentation.offer.OfferFragment)
    fun inject(fragment: com.belronex.booking.presentation.confirmation.PrebookingConfirmationFragment)
    fun inject(fragment: com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationFragment)
    fun inject(fragment: com.belronex.booking.presentation.delivery.DeliveryOrderFragment)
    fun inject(fragment: com.belronex.booking.presentation.address.search.SearchDeliveryDestinationAddressFragment)
    fun inject(fragment: com.belronex.booking.presentation.address.search.SearchDeliveryPickupAddressFragment)
    fun inject(fragment: com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationDestinationAddressFragment)
    fun inject(fragment: com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationPickupAddressFragment)
    fun inject(fragment: com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationViaAddressFragment)
    fun inject(fragment: com.belronex.booking.presentation.pairing.codevalidation.PairingCodeValidationFragment)
}
