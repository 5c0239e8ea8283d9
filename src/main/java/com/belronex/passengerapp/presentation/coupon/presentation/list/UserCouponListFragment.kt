/*
 * Hosts the coupon list as a Compose screen inside a fragment. The base class's view model is
 * passed into CouponListScreen, and the fragment reports two lifecycle points to it:
 * onScreenCreated once per created view, then onScreenResumed on every resume.
 */
package com.belronex.passengerapp.presentation.coupon.presentation.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import couponscreens.CouponListScreen
import usercoupons.BaseViewModelFragment
import usercoupons.UserCouponListViewModel

class UserCouponListFragment : BaseViewModelFragment<UserCouponListViewModel>(UserCouponListViewModel::class.java) {

    override fun allowsBack() = true

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is ignored; the ComposeView built here becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            CouponListScreen(
                viewModel = requireViewModel(),
            )
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Fires again each time the fragment returns to the foreground.
        requireViewModel().onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireViewModel().onScreenCreated()
    }
}
