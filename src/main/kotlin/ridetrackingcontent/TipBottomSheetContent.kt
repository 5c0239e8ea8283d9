package ridetrackingcontent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import tip.TipViewModel

@Composable
fun TipBottomSheetContent(viewModel: TipViewModel) {
    TitledContent(R.string.ride_tracking_tip_title) {
        if (!viewModel.tipsLoaded.value) Text(stringResource(R.string.ride_tracking_loading))
    }
}
