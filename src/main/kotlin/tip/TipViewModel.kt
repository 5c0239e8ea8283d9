package tip

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.belronex.passengerapp.presentation.base.BaseViewModel
import configuration.ConfigurationRepository
import kotlinx.coroutines.launch
import result.RequestResult
import javax.inject.Inject

/** The sheet for choosing a tip during the ride; it is paid on the tip page once the ride is over. */
class TipViewModel @Inject constructor(
    application: Application,
    private val configuration: ConfigurationRepository,
    private val choice: TipChoice,
) : BaseViewModel(application) {

    val tips = mutableStateOf(emptyList<Double>())
    val currencyCode = mutableStateOf("")
    val chosen = mutableStateOf<Double?>(null)

    fun loadTips() {
        // The stored choice shows at once, before the presets and the currency arrive.
        chosen.value = choice.amount
        viewModelScope.launch {
            // The currency is set in any case; a failed presets request keeps the previous list,
            // which is empty on the first load.
            currencyCode.value = configuration.getCurrencyCode()
            (configuration.getTipPresets() as? RequestResult.ResultSuccess)?.let { tips.value = it.value }
        }
    }

    fun refresh() = loadTips()

    fun onTipChosen(amount: Double) {
        // Written to the shared choice first, so the tip page after the ride offers it even if
        // this sheet is closed.
        choice.amount = amount
        chosen.value = amount
    }

    /** Closing the sheet keeps the tip chosen so far. */
    fun onDismissed() = Unit
}
