package flight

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
import com.belronex.passengerapp.presentation.base.BaseViewModel
import theme.AppTheme

/**
 * The flight-number page of the offer and the pre-booking edit; each names its view model.
 */
abstract class BaseFlightTrackerFragment<T : BaseViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AppTheme { Surface { Text(stringResource(R.string.sheets_flight_tracker_title), Modifier.padding(16.dp)) } } }
        }
}
