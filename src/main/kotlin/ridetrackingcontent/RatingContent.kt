/*
 * Draws the ride rating sheet, where a star count is picked and then sent, and the sheet that
 * offers to rate the app in the store. Both sit under their view model's title.
 */
package ridetrackingcontent

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import me.PlayStoreRatingViewModel
import me.RatingViewModel

/** Stars from 1 to 5, and the rating sent once some are chosen. */
@Composable
fun RatingContent(viewModel: RatingViewModel) {
    TitledContent(viewModel.titleId) {
        Row {
            (1..RatingViewModel.MAX_STARS).forEach { stars ->
                OutlinedButton(onClick = { viewModel.stars.intValue = stars }) { Text("$stars") }
            }
        }
        val stars = viewModel.stars.intValue
        // A count of 0 means nothing has been picked yet: no count line shows and submit stays
        // disabled.
        if (stars > 0) Text(stringResource(R.string.ride_tracking_rating_stars, stars))
        Button(onClick = viewModel::onSubmit, enabled = stars > 0, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.ride_tracking_rating_submit))
        }
    }
}

@Composable
fun PlayStoreRatingContent(viewModel: PlayStoreRatingViewModel, onDone: () -> Unit) {
    TitledContent(viewModel.titleId) {
        // onDone runs after onRateClicked, so the host closes the sheet whichever button is
        // tapped.
        Button(onClick = { viewModel.onRateClicked(); onDone() }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.ride_tracking_play_store_rate))
        }
        TextButton(onClick = onDone) { Text(stringResource(R.string.ride_tracking_play_store_later)) }
    }
}
