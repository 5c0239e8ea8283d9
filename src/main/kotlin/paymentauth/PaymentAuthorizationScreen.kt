package paymentauth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R

@Composable
fun PaymentAuthorizationScreen(authorizationUrl: String) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = stringResource(R.string.cards_payment_authorization_title), style = MaterialTheme.typography.h6)
        Text(text = authorizationUrl)
    }
}
