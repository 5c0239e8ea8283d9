/*
 * Holds fixed composable lambdas for pairing and payment UI: destination field text and icon, the
 * payment methods title and a down-arrow icon.
 */
package pairing.ui

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R

object PairingComposables {
    val destinationFieldContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.pair_pay_destination_field_input))
    }

    /**
     * Both icons pass a null content description, so accessibility services treat them as
     * decorative.
     */
    val destinationIconContent: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_destination), contentDescription = null)
    }

    val paymentTitleContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.payment_methods_screen_title))
    }

    val arrowDownIconContent: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_arrow_down), contentDescription = null)
    }
}
