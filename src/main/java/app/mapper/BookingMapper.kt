/*
 * Builds a BookingSummary for display from a booking draft. Each optional part of the draft
 * becomes its own display item and stays null when the draft lacks it: addresses with pickup date
 * and time, flight, payment, vehicle type and fare. Dates, times and fares go through the injected
 * formatters, and labels and footnotes come from Android string resources through the context.
 * createFlightDetails can also be called on its own with a tap callback, but the summary path
 * passes none.
 */
package app.mapper

import android.content.Context
import paymentformat.PaymentFormatter
import flights.FlightInfo
import com.beck.android.becktaxi.R
import bookings.BookingDraft
import addresssummary.AddressSummary
import strings.StringResolver
import bookingsummary.BookingSummary
import bookingsummary.FlightDetails
import timeformat.TemporalFormatter
import listcontent.MessageDialogConfig
import fareformat.FareFormatter
import fares.FareType

object BookingMapper {

    fun createBookingSummary(
        context: Context,
        booking: BookingDraft,
        dateFormatter: TemporalFormatter,
        timeFormatter: TemporalFormatter,
        fareFormatter: FareFormatter,
        currencyCode: String,
    ): BookingSummary {
        val pickup = booking.pickup?.description
        val destination = booking.destination?.description
        val time = booking.pickupTime

        // Date and time come from the same pickupTime through different formatters, so both are
        // null together when the draft has no time.
        val pickupDate = time?.let(dateFormatter::format)
        val pickupTime = time?.let(timeFormatter::format)

        // Stops with a null or empty description are dropped and a null list becomes empty. For
        // example, descriptions "A", null and "" give just ["A"], so additionalStops is never
        // null.
        val stops = booking.stops?.mapNotNull { it.description }?.filter { it.isNotEmpty() } ?: listOf()

        // The flight details in the summary are built without a tap handler.
        val flight = booking.flight?.let { createFlightDetails(context, it, timeFormatter, null) }

        val payment = booking.payment?.let {
            MessageDialogConfig(
                title = context.getString(R.string.generic_header_payment_method),
                subtitle = PaymentFormatter.format(it, context, true),
            )
        }

        val vehicle = booking.vehicleType?.let {
            MessageDialogConfig(
                title = context.getString(R.string.generic_header_vehicle_type),
                subtitle = it.name,
            )
        }

        val fare = booking.fare?.let {
            val fee = fareFormatter.format(it, currencyCode).text
            val description = context.getString(R.string.fare_footnote_description)
            // Fixed fares get no subtitle. Any other fare type gets the generic footnote, plus one
            // extra note after a blank line, chosen by which fees are positive.
            val message = when (it.type) {
                FareType.FIXED -> null
                else -> buildString {
                    booking.pricing?.let { pricing ->
                        val cancellationFee = (pricing.cancellationFees ?: 0.0) > 0.0
                        val noShowFee = (pricing.noShowFee ?: 0.0) > 0.0

                        if (cancellationFee && noShowFee) {
                            append(
                                "${description}\n\n${
                                    context.getString(
                                        R.string.fare_footnote_description_noshow_cancellationfee
                                    )
                                }"
                            )
                        } else if (cancellationFee) {
                            append(
                                "${description}\n\n${
                                    context.getString(
                                        R.string.fare_footnote_description_cancellationfeeonly
                                    )
                                }"
                            )
                        } else if (noShowFee) {
                            append(
                                "${description}\n\n${
                                    context.getString(
                                        R.string.fare_footnote_description_noshowfeeonly
                                    )
                                }"
                            )
                        } else {
                            append(description)
                        }
                    } ?: run {
                        // Without pricing data, the footnote is the generic description alone.
                        append(description)
                    }
                }
            }

            // The title becomes "fee - info" when StringResolver yields text for the fare, and the
            // formatted fee alone otherwise.
            MessageDialogConfig(
                title = StringResolver.resolve(context, it)?.let { info -> "$fee - $info" } ?: fee,
                subtitle = message,
            )
        }

        // The address block is left out only when pickup, destination and date are all null.
        // pickupTime needs no check because it is null exactly when the date is. Stops alone do
        // not make the block appear.
        val addressSummary = if (pickup == null && destination == null && pickupDate == null) {
            null
        } else {
            AddressSummary(
                pickup = pickup,
                pickupTime = pickupTime,
                pickupDate = pickupDate,
                destination = destination,
                additionalStops = stops
            )
        }

        return BookingSummary(
            booking = addressSummary,
            flightInfo = flight,
            payment = payment,
            vehicle = vehicle,
            fare = fare,
            true
        )
    }

    fun createFlightDetails(
        context: Context,
        flight: FlightInfo,
        timeFormatter: TemporalFormatter,
        onTap: (() -> Unit)?,
    ): FlightDetails {
        // The number joins whichever of airline and flight number are present with " - ". For
        // example, "X" and "123" give "X - 123", and a null airline gives "123". The number is
        // null only when both are missing.
        val flightInfo = if (flight.airline == null && flight.flightNumber == null) {
            null
        } else {
            listOfNotNull(flight.airline, flight.flightNumber).joinToString(" - ")
        }

        // Arrival and terminal are filled into their own string resource templates and stay null
        // when the flight lacks them.
        val time = flight.arrival?.let {
            context.getString(R.string.flight_details_arrival_time_format, timeFormatter.format(it))
        }

        return FlightDetails(
            number = flightInfo,
            arrival = time,
            terminal = flight.terminal?.let {
                context.getString(R.string.flight_details_terminal_format, it)
            },
            onClick = onTap
        )
    }
}
