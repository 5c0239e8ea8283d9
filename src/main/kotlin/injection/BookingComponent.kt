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

    // cards, payment authorization and pairing

    // addresses, offer, prebooking and delivery
}
