/*
 * Fetches the account's promo codes into LiveData. When a code is selected, it copies that code
 * into the booking draft and emits a navigation event to the offer.
 */
package com.belronex.booking.presentation.offer.coupon

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiClient
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import promotion.Promotion
import result.RequestResult
import result.requestResult
import tokens.TokenStorage
import uimodel.NavigationCommand
import javax.inject.Inject

/** The account's promo codes: the one chosen goes with the booking. */
class OfferCouponListViewModel @Inject constructor(
    application: Application,
    private val api: ApiClient,
    private val tokens: TokenStorage,
    private val bookings: BookingRepository,
) : BaseViewModel(application) {

    val promotions = MutableLiveData<List<Promotion>>()

    fun load() {
        // Only a success replaces promotions; a failure leaves the list unchanged. A missing token
        // is sent through orEmpty.
        viewModelScope.launch {
            (requestResult { api.promotions(tokens.token.orEmpty()) } as? RequestResult.ResultSuccess)?.let { promotions.value = it.value }
        }
    }

    fun onPromotionSelected(promotion: Promotion) {
        // The draft is copied with only promoCode changed, so other booking fields are kept, and
        // picking another code replaces the earlier one.
        bookings.save(bookings.draft.copy(promoCode = promotion.code))
        navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_booking_action_offer))
    }
}
