package gd

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import pe.AssigningDriverViewModel
import ridetrackingcontent.TitledContent

@Composable
fun AssigningDriverContent(viewModel: AssigningDriverViewModel) {
    TitledContent(R.string.ride_tracking_assigning_driver_title) {
        if (viewModel.shownState.value.searching) Text(stringResource(R.string.ride_tracking_assigning_driver_searching))
    }
}
