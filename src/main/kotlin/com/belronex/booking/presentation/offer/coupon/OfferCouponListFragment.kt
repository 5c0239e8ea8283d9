package com.belronex.booking.presentation.offer.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import theme.AppTheme

/** The offer's page of promo codes. */
class OfferCouponListFragment : BaseFragment<OfferCouponListViewModel>(OfferCouponListViewModel::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AppTheme { Surface { Text(stringResource(R.string.sheets_coupon_list_title), Modifier.padding(16.dp)) } } }
        }
}
