/*
 * Lists the account's promo codes in Compose, with an empty-state line, and passes a tapped code
 * to the view model. The view model stores the code on the booking draft and navigates to the
 * offer.
 */
package com.belronex.booking.presentation.offer.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import theme.AppTheme
import ui.ItemRow
import ui.observeAsState

/** The offer's page of promo codes: the account's codes, one of them for this ride. */
class OfferCouponListFragment : BaseFragment<OfferCouponListViewModel>(OfferCouponListViewModel::class.java) {

    override fun allowsBack() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // load runs every time the view is created, so coming back to this page requests the
            // codes again; until a request succeeds, the old list stays.
            viewModel.load()
            setContent {
                AppTheme {
                    Surface {
                        val promotions by viewModel.promotions.observeAsState(emptyList())
                        Column(Modifier.padding(16.dp)) {
                            Text(stringResource(R.string.sheets_coupon_list_title), style = MaterialTheme.typography.h6)
                            // The list is also empty before the first successful load, so the
                            // empty message shows while codes are loading or after a failed
                            // request.
                            if (promotions.isEmpty()) Text(stringResource(R.string.sheets_coupon_list_empty))
                            // Each row shows the code with its label as the second line.
                            promotions.forEach { ItemRow(it.code, it.label) { viewModel.onPromotionSelected(it) } }
                        }
                    }
                }
            }
        }
}
