/*
 * Lets data binding build binding objects for the app's layouts. For a known layout id, it
 * constructs the matching class around the given view, from the databinding, bindings or sp
 * packages. Ids not listed yield null. The multi-view variant, the tag lookup and the BR name
 * lookup return null, zero and null, so only single-root layouts looked up by id are bound here.
 */
package com.beck.android.becktaxi

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Maps layout ids to the hand-written binding classes (what the Android Gradle Plugin would
 * generate).
 */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * The component argument is ignored: each binding gets only the view.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            // app
            R.layout.activity_booking -> databinding.ActivityBookingBinding(view)
            R.layout.activity_onboarding -> databinding.ActivityOnboardingBinding(view)
            R.layout.fragment_pickup_address -> databinding.FragmentPickupAddressBinding(view)

            // ride tracking
            R.layout.fragment_pending_ride_tracking -> databinding.FragmentPendingRideTrackingBinding(view)
            R.layout.fragment_assigning_driver -> databinding.FragmentAssigningDriverBinding(view)
            R.layout.fragment_waiting_confirmation -> databinding.FragmentWaitingConfirmationBinding(view)
            R.layout.fragment_driver_details -> databinding.FragmentDriverDetailsBinding(view)
            // Some layouts map to classes outside the databinding package, so the class for each
            // layout has to be checked. A new layout needs a line here in its group, or it gets no
            // binding.
            R.layout.fragment_tip_post_trip -> bindings.TipPostTripBinding(view)

            // pairing
            R.layout.fragment_pairing_code_validation -> databinding.FragmentPairingCodeValidationBinding(view)

            // addresses, offer, prebooking and delivery
            R.layout.fragment_address_on_offer -> databinding.FragmentAddressOnOfferBinding(view)

            // pre-bookings
            R.layout.fragment_prebooking_authorization -> databinding.PrebookingAuthorizationBinding(view)
            // side menu and account
            R.layout.activity_settings -> bindings.SettingsBinding(view)
            R.layout.activity_questions_flow -> bindings.QuestionsFlowBinding(view)
            R.layout.activity_profile -> sp.ActivityProfileBinding(view)
            R.layout.activity_manage_payment_methods_flow -> sp.ActivityManagePaymentMethodsFlowBinding(view)
            R.layout.activity_add_card_flow -> sp.ActivityAddCardFlowBinding(view)
            R.layout.activity_edit_card_flow -> sp.ActivityEditCardFlowBinding(view)
            R.layout.activity_manage_coupons_flow -> databinding.ActivityManageCouponsFlowBinding(view)
            R.layout.activity_manage_favourites_flow -> databinding.ActivityManageFavouritesFlowBinding(view)
            R.layout.activity_add_favourite_flow -> databinding.ActivityAddFavouriteFlowBinding(view)

            else -> null
        }

    /**
     * Layouts whose root is a merge of several views get no binding.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    /**
     * Zero stands for no layout, for any tag.
     */
    override fun getLayoutId(tag: String?): Int = 0

    /**
     * No BR names are known to this mapper.
     */
    override fun convertBrIdToString(id: Int): String? = null
}
