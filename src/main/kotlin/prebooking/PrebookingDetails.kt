/*
 * Builds a pre-booking's detail rows in a fixed order. Each row, other than price, can open the
 * page that edits it when the caller passes an open callback.
 */
package prebooking

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import bookings.BookingDraft
import com.beck.android.becktaxi.R
import formatter.DateFormatterImpl
import formatting.PriceFormatterImpl
import javax.inject.Inject

/** A line of a pre-booking's details: what it is, its value, and what a tap on it does. */
data class PrebookingRow(val caption: Int, val text: String, val onClick: (() -> Unit)? = null)

/** A page that shows a pre-booking's details. */
interface PrebookingRowsModel {
    /**
     * Pages observe this list and draw one line for each row.
     */
    val rows: LiveData<List<PrebookingRow>>
}

/** The lines of a pre-booking: each opens its edit page when [open] is given. */
class PrebookingDetails @Inject constructor(private val prices: PriceFormatterImpl, private val dates: DateFormatterImpl) {

    /**
     * A booking with two stops and a price gives eight rows: date, pickup, stop (viaId "0"), stop
     * (viaId "1"), destination, vehicle, flight and price.
     */
    fun rows(booking: BookingDraft, open: ((Int, Bundle?) -> Unit)? = null): List<PrebookingRow> {
        // Missing values still give a row, with empty text. A row is tappable only when both open
        // and a page are present.
        fun row(caption: Int, text: String?, page: Int?, args: Bundle? = null) =
            PrebookingRow(caption, text.orEmpty(), if (open != null && page != null) ({ open(page, args) }) else null)
        // row never returns null, so listOfNotNull can drop only the price entry, which is absent
        // when the booking has no price.
        return listOfNotNull(
            row(R.string.prebooking_date, booking.pickupTime?.let(dates::formatPickupTime), R.id.nav_graph_booking_edit_prebooking_confirmation_date),
            row(R.string.prebooking_pickup, booking.pickup?.description, R.id.nav_graph_booking_search_prebooking_confirmation_pickup_address),
        ) + booking.stops.orEmpty().mapIndexed { index, stop ->
            row(R.string.prebooking_stop, stop.description, R.id.nav_graph_booking_search_prebooking_confirmation_via_address, bundleOf("viaId" to index.toString()))
        } + listOfNotNull(
            row(R.string.prebooking_destination, booking.destination?.description, R.id.nav_graph_booking_search_prebooking_confirmation_destination_address),
            row(R.string.prebooking_vehicle, booking.vehicleType?.name, R.id.nav_graph_booking_edit_prebooking_confirmation_vehicle_list, bundleOf("vehicleId" to booking.vehicleType?.id)),
            row(R.string.prebooking_flight, booking.flight?.flightNumber, R.id.nav_graph_booking_edit_prebooking_confirmation_flight_tracker, bundleOf("flightNumber" to booking.flight?.flightNumber)),
            booking.price?.let { row(R.string.prebooking_price, prices.format(it, ""), null) },
        )
    }
}
