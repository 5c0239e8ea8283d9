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

    // sheets and lists: dates, flights, vehicles, payment methods, notes, coupons, favourites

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
}
