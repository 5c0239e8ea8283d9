/*
 * Shows the offer screen as Compose content fed by the view model's LiveData, and turns the view
 * model's one-shot events into alert dialogs or navigation. Payment authorization is a round trip
 * through shared state. A non-null paymentAuthentication request makes the fragment open one of
 * two authorization pages. The Boolean that comes back in the offer back-stack entry's
 * savedStateHandle then retries or cancels that request. Each time the offer entry resumes, the
 * view model refreshes. OfferContent reads the injected journey repository directly for the
 * addresses and sends address edits back through changeAddress.
 */
package com.belronex.booking.presentation.offer

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import ui.ItemRow
import ui.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.offerscreen.OfferViewModelImpl
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.core.presentation.AddressFieldType
import com.belronex.passengerapp.presentation.base.BaseFragment
import dialogs.DialogModel
import journey.JourneyRepository
import kotlinx.coroutines.launch
import navigation.AddressFieldNavigation
import paymentauth.PAYMENT_AUTHORIZATION_RESULT
import theme.AppTheme
import javax.inject.Inject

/** The offer: the trip, the fleets and the vehicle with its price, the options, the payment and "book". */
class OfferFragment : BaseFragment<OfferViewModelImpl>(OfferViewModelImpl::class.java) {

    @Inject
    lateinit var journeys: JourneyRepository

    @Inject
    lateinit var addressFieldNavigation: AddressFieldNavigation

    @Inject
    lateinit var bookings: BookingRepository

    override fun allowsBack() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { AppTheme { OfferContent(this@OfferFragment) } } }

    /**
     * The collectors and observers are all bound to the view's lifecycle, so each is set up again
     * with every new view and dropped with the old one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown again each time the offer is back on top, dialogs closing included.
        val entry = findNavController().getBackStackEntry(R.id.nav_graph_booking_offer)
        viewLifecycleOwner.lifecycleScope.launch {
            // currentStateFlow emits the present state first, so refresh also runs on first
            // display; after that, every return to RESUMED refreshes again.
            entry.lifecycle.currentStateFlow.collect { if (it == Lifecycle.State.RESUMED) viewModel.refresh() }
        }
        // Dialog and popup events go through the same show path, and only a non-null
        // contentIfNotHandled is shown.
        viewModel.dialogEvent.observe(viewLifecycleOwner) { event -> event.contentIfNotHandled?.let(::show) }
        viewModel.popupEvent.observe(viewLifecycleOwner) { event -> event.contentIfNotHandled?.let(::show) }
        // A false value is ignored, so resetting the flag never closes a dialog that is already
        // open.
        viewModel.showPriceChangeDialog.observe(viewLifecycleOwner) { changed ->
            if (changed) show(DialogModel(R.string.offer_price_changed_title, null, R.string.offer_price_changed_book, viewModel::onPriceChangeDialogConfirmed, android.R.string.cancel, viewModel::onPriceChangeDialogDismissed))
        }
        // The payment's authorization page hands back what the passenger's bank said.
        val results = entry.savedStateHandle
        // The key is removed as soon as a value arrives, so a stored result is not handled again
        // by a later observer.
        results.getLiveData<Boolean>(PAYMENT_AUTHORIZATION_RESULT).observe(viewLifecycleOwner) { authorized ->
            results.remove<Boolean>(PAYMENT_AUTHORIZATION_RESULT)
            // A result with no pending request is dropped. Clearing the request before acting
            // means the navigation observer below sees null and does nothing.
            val request = viewModel.paymentAuthentication.value ?: return@observe
            viewModel.paymentAuthentication.value = null
            // True retries the request. False cancels it first and then shows the not-authorized
            // dialog.
            if (authorized) request.retry() else request.cancel().also { show(DialogModel(R.string.offer_payment_not_authorized)) }
        }
        // Navigates only for a non-null request, and only while the offer itself is the current
        // destination; a request that arrives while another page is on top is ignored here.
        viewModel.paymentAuthentication.observe(viewLifecycleOwner) { request ->
            if (request != null && findNavController().currentDestination?.id == R.id.nav_graph_booking_offer) {
                // A pre-booking's payment is authorized on its own page, which takes the bank page's address.
                if (bookings.draft.pickupTime != null) {
                    // A set pickupTime picks this page. It receives only the authorization URL,
                    // under the key token, and no return URL.
                    return@observe findNavController().navigate(R.id.nav_graph_booking_prebooking_payment_authorization, bundleOf("token" to request.challenge.authorizationUrl))
                }
                // Otherwise the booking authorization page gets both the authorization URL and the
                // return URL.
                findNavController().navigate(
                    R.id.nav_graph_booking_payment_authorization,
                    bundleOf("authorizationUrl" to request.challenge.authorizationUrl, "returnUrl" to request.challenge.returnUrl),
                )
            }
        }
    }


    /**
     * Builds a platform AlertDialog from the model. onShow runs before anything is built.
     * onDismiss runs both for the optional negative button and for cancelling with back or an
     * outside tap, so a model without a dismiss label still hears about cancellation.
     */
    private fun show(dialog: DialogModel) {
        dialog.onShow()
        AlertDialog.Builder(requireContext())
            .setTitle(dialog.title)
            .setMessage(dialog.message)
            .setPositiveButton(dialog.confirm) { _, _ -> dialog.onConfirm() }
            .apply { dialog.dismiss?.let { setNegativeButton(it) { _, _ -> dialog.onDismiss() } } }
            .setOnCancelListener { dialog.onDismiss() }
            .show()
    }

    /**
     * Runs addressFieldNavigation for the tapped field in a coroutine of the fragment's lifecycle
     * scope, which is cancelled when the fragment is destroyed.
     */
    fun changeAddress(field: AddressFieldType) {
        lifecycleScope.launch { addressFieldNavigation(field, true) }
    }
}

/**
 * Lays out the offer from top to bottom. Each LiveData is turned into Compose state, so the
 * content recomposes when a value changes. Until its first value arrives, each section stays
 * hidden: options starts as an empty list and the rest start as null.
 */
@Composable
private fun OfferContent(fragment: OfferFragment) {
    val viewModel = fragment.viewModel
    val fleets by viewModel.fleetItems.observeAsState(null)
    val offer by viewModel.selectedOffer.observeAsState(null)
    val banner by viewModel.infoBanner.observeAsState(null)
    val options by viewModel.options.observeAsState(emptyList())
    val payment by viewModel.paymentState.observeAsState(null)
    val book by viewModel.bookButtonState.observeAsState(null)
    // The journey is read directly rather than through observeAsState, so the address rows show
    // whatever it holds when this function recomposes.
    val journey = fragment.journeys.journey
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.offer_title), style = MaterialTheme.typography.h6)
        // A missing address shows as an empty row. Tapping either row opens the address flow for
        // that field.
        ItemRow(journey.pickupAddress?.description.orEmpty(), stringResource(R.string.offer_from)) { fragment.changeAddress(AddressFieldType.PICKUP) }
        ItemRow(journey.destinationAddress?.description.orEmpty(), stringResource(R.string.offer_to)) { fragment.changeAddress(AddressFieldType.DESTINATION) }
        banner?.content?.let { content ->
            ItemRow(content.title, null, content.trailingIcon?.onClick)
        }
        Row {
            fleets?.forEach { fleet ->
                OutlinedButton(onClick = { fleet.onClick(fleet.id) }, modifier = Modifier.padding(end = 8.dp)) {
                    // The selected fleet gets a leading check mark, and a tap passes the fleet's
                    // own id to its handler.
                    Text(if (fleet.isSelected) "✓ ${fleet.name}" else fleet.name)
                }
            }
        }
        offer?.let { item ->
            Text(item.name, style = MaterialTheme.typography.subtitle1)
            Text("${item.description} · ${item.capacity}", style = MaterialTheme.typography.body2)
            if (item.isWheelchairAccessible) Text(stringResource(R.string.offer_wheelchair), style = MaterialTheme.typography.body2)
            // Price and description are joined with a middle dot, and a null description drops
            // out: a price of 12.50 with no description shows just 12.50. With no price, neither
            // line shows.
            item.price?.let { Text(listOfNotNull(it, item.priceDescription).joinToString(" · ")) }
            // The previous price shows only when it differs from the current one, for example 15
            // against 12.
            item.previousPrice?.takeIf { it != item.price }?.let { Text(stringResource(R.string.offer_previous_price, it), style = MaterialTheme.typography.caption) }
            // The promotion text shows only when it exists and canShowProperty allows it.
            item.promotion.property?.takeIf { item.promotion.canShowProperty }?.let { Text(it) }
            // The change-vehicle row exists only when the offer provides onChangeFleet, which
            // receives the offer's id.
            item.onChangeFleet?.let { change -> ItemRow(stringResource(R.string.offer_change_vehicle), null) { change(item.id) } }
        }
        options.forEach { option -> ItemRow(if (option.check.isChecked) "✓ ${option.title}" else option.title, null, option.onClick) }
        // These two rows always show and open the flight tracker and custom field destinations.
        ItemRow(stringResource(R.string.sheets_flight_tracker_title), null) { fragment.findNavController().navigate(R.id.nav_graph_booking_offer_flight_tracker) }
        ItemRow(stringResource(R.string.sheets_custom_field_title), null) { fragment.findNavController().navigate(R.id.nav_graph_booking_custom_field) }
        payment?.content?.let { ItemRow(it.title, it.subtitle, it.onClick) }
        // The button is disabled while loading. Title and subtitle are joined the same way as the
        // price.
        book?.let { state ->
            Button(onClick = state.onClick, enabled = !state.isLoading, modifier = Modifier.fillMaxWidth()) {
                Text(listOfNotNull(state.title, state.subtitle).joinToString(" · "))
            }
        }
    }
}
