/*
 * Builds the custom-field map from the configured labels and the values already on the booking
 * draft. On save, it writes the cleaned values back to the draft and navigates back to the offer.
 */
package com.belronex.booking.presentation.offer.customfields

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import configuration.ConfigurationRepository
import event.Event
import kotlinx.coroutines.launch
import result.RequestResult
import uimodel.NavigationCommand
import javax.inject.Inject

/** The booking's own fields the server asks for (a cost centre, say), filled in for the ride. */
class CustomFieldViewModel @Inject constructor(
    application: Application,
    private val configuration: ConfigurationRepository,
    private val bookings: BookingRepository,
) : BaseViewModel(application) {

    /** Each field with the value it has so far. */
    val fields = MutableLiveData<Map<String, String>>()

    fun load() {
        viewModelScope.launch {
            // A failed request gives no labels, so fields becomes an empty map rather than staying
            // null.
            val labels = (configuration.getCustomFields() as? RequestResult.ResultSuccess)?.value.orEmpty()
            // Each label is paired with the draft's value, or with an empty value if the draft has
            // none. For example, labels A and B with a draft holding only A=x give A=x and B
            // empty.
            fields.value = labels.associateWith { bookings.draft.customFields[it].orEmpty() }
        }
    }

    fun onSaved(values: Map<String, String>) {
        // Blank values are dropped and the rest trimmed, so A=" x " and B=" " save as just A=x.
        // The whole customFields map is replaced, so a field cleared here disappears from the
        // draft.
        bookings.save(bookings.draft.copy(customFields = values.filterValues { it.isNotBlank() }.mapValues { it.value.trim() }))
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_offer))
    }
}
