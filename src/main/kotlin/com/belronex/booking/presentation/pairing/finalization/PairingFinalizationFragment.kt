/*
 * Shows the last pair-and-pay page. Compose content reads the payment view model's destination,
 * card, price and error, and its rows open the destination search and the payment-method list. The
 * fragment refreshes the view model whenever this page's back-stack entry resumes. It turns each
 * authorization event into navigation to the payment authorization page. It hands the Boolean that
 * page leaves in this entry's savedStateHandle to onPaymentAuthorized. Confirm and cancel run
 * PairOfferValidationAction and ResetAndDismissAction, both built on the same view model.
 */
package com.belronex.booking.presentation.pairing.finalization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import booking.CreateBookingUseCaseImpl
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.pairing.PairingPage
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.PairPayOfferLoaderInput
import kotlinx.coroutines.launch
import pairing.ui.PairOfferValidationAction
import pairing.ui.PairingComposables
import pairing.ui.PaymentViewModel
import pairing.ui.ResetAndDismissAction
import paymentauth.PAYMENT_AUTHORIZATION_RESULT
import paymentformat.paymentTitle
import paymentmodel.PaymentMethod
import theme.AppTheme
import ui.observeAsState

/**
 * Pair & pay, last page: the destination and the card that pay for the ride in the paired car,
 * its price, and the ride started once confirmed.
 */
class PairingFinalizationFragment : BaseFragment<PaymentViewModel>(PaymentViewModel::class.java) {

    override fun allowsBack() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { AppTheme { PairingFinalizationContent(viewModel) } } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read again each time the page is back on top, its sheets closing included.
        val entry = findNavController().getBackStackEntry(R.id.nav_graph_pairing_pairing_finalization)
        viewLifecycleOwner.lifecycleScope.launch {
            // currentStateFlow emits the present state first, so a refresh also happens when the
            // page is first shown.
            entry.lifecycle.currentStateFlow.collect { if (it == Lifecycle.State.RESUMED) viewModel.refresh() }
        }
        viewModel.authorization.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                // The event carries the authorization URL. The return URL is always the booking
                // use case's RETURN_URL constant.
                findNavController().navigate(R.id.nav_graph_pairing_payment_authorization, bundleOf("authorizationUrl" to it, "returnUrl" to CreateBookingUseCaseImpl.RETURN_URL))
            }
        }
        val results = entry.savedStateHandle
        // The key is removed at once so a stored result is not delivered again. Both true and
        // false are passed on unchanged.
        results.getLiveData<Boolean>(PAYMENT_AUTHORIZATION_RESULT).observe(viewLifecycleOwner) { authorized ->
            results.remove<Boolean>(PAYMENT_AUTHORIZATION_RESULT)
            viewModel.onPaymentAuthorized(authorized)
        }
    }
}

@Composable
private fun PairingFinalizationContent(viewModel: PaymentViewModel) {
    // All four values start as null until the view model posts them.
    val destination by viewModel.destinationDescription.observeAsState(null)
    val card by viewModel.card.observeAsState(null)
    val price by viewModel.price.observeAsState(null)
    val error by viewModel.inlineError.observeAsState(null)
    val context = LocalContext.current
    Column(Modifier.padding(bottom = 16.dp)) {
        PairingPage(R.string.cards_pairing_finalization_title)
        Column(Modifier.padding(horizontal = 16.dp)) {
            Row(Modifier.fillMaxWidth().clickable(onClick = viewModel::openDestination).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                PairingComposables.destinationIconContent()
                Column(Modifier.padding(start = 8.dp)) {
                    PairingComposables.destinationFieldContent()
                    // Without a destination the row invites adding one, and the price line below
                    // stays hidden.
                    Text(destination ?: stringResource(R.string.delivery_order_add))
                }
            }
            Row(Modifier.fillMaxWidth().clickable(onClick = viewModel::openPaymentMethods).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    PairingComposables.paymentTitleContent()
                    // A chosen card is formatted as a card payment method's title. Without one,
                    // the row asks the user to select a payment method.
                    Text(card?.let { PaymentMethod.Card(it).paymentTitle(context) } ?: stringResource(R.string.booking_screen_button_selectPaymentMethod))
                }
                PairingComposables.arrowDownIconContent()
            }
            // Once a destination is set but no price has arrived, the loader's title shows in its
            // place.
            if (destination != null) Text(price ?: stringResource(PairPayOfferLoaderInput.titleId))
            error?.let { Text(it.message, color = MaterialTheme.colors.error) }
            // Both actions are created on each recomposition and used directly as the click
            // handlers.
            Button(onClick = PairOfferValidationAction(viewModel), modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.pairing_confirm)) }
            TextButton(onClick = ResetAndDismissAction(viewModel)) { Text(stringResource(android.R.string.cancel)) }
        }
    }
}
