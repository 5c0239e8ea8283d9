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
