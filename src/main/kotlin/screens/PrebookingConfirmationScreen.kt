package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import prebooking.PrebookingConfirmationViewModel
import theme.AppTheme

@Composable
fun PrebookingConfirmationScreen(viewModel: PrebookingConfirmationViewModel, onDone: () -> Unit) {
    AppTheme {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.prebooking_confirmation_title), style = MaterialTheme.typography.h6)
            Button(onClick = onDone) { Text(stringResource(R.string.prebooking_confirmation_done)) }
        }
    }
}
