package ridetrackingcontent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import ridetrackingcall.RideTrackingCallViewModel

@Composable
fun CallBottomSheetContent(viewModel: RideTrackingCallViewModel) {
    TitledContent(R.string.ride_tracking_call_title) {
        if (!viewModel.driverDetailsLoaded.value) Text(stringResource(R.string.ride_tracking_loading))
    }
}
