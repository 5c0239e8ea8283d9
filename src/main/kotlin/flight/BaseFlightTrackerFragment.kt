package flight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LiveData
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import theme.AppTheme
import ui.TextForm
import ui.observeAsState

/** What a flight page keeps: the flight number, and the message when it is not one. */
interface FlightNumberModel {
    val flightNumber: String
    val flightError: LiveData<Int?>
    fun onFlightNumberEntered(text: String)
}

/**
 * The flight-number page of the offer and the pre-booking edit; each names its view model.
 */
abstract class BaseFlightTrackerFragment<T : BaseViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    override fun allowsBack() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A view model that is not a FlightNumberModel gets an empty page, since no content is
        // set.
        val model = viewModel as? FlightNumberModel
        return ComposeView(requireContext()).apply {
            if (model != null) setContent {
                AppTheme {
                    Surface {
                        // Shows no error until the LiveData gives one.
                        val error by model.flightError.observeAsState(null)
                        // The field starts from flightNumber, and the entered text goes to
                        // onFlightNumberEntered, which decides the error.
                        TextForm(R.string.sheets_flight_tracker_title, model.flightNumber, error, R.string.sheets_save, model::onFlightNumberEntered)
                    }
                }
            }
        }
    }
}

/** Two letters or digits of the airline, then one to four digits, as on a boarding pass (BA1234). */
fun normalisedFlightNumber(text: String): String? = text.replace(" ", "").uppercase().takeIf { Regex("[A-Z0-9]{2}[0-9]{1,4}[A-Z]?").matches(it) }
