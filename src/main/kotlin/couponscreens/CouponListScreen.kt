/*
 * Renders the coupon list inside the app theme from three StateFlows: the promotions, the code
 * being typed, and an optional error resource id. Typing writes straight into the view model's
 * code flow, and the button calls addCode. The field is flagged and the message shown whenever
 * codeError holds a resource id.
 */
package couponscreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import theme.AppTheme
import usercoupons.UserCouponListViewModel

/** The account's promo codes, each with its description, and the field to add one. */
@Composable
fun CouponListScreen(viewModel: UserCouponListViewModel) {
    val promotions by viewModel.promotions.collectAsState()
    val code by viewModel.code.collectAsState()
    val codeError by viewModel.codeError.collectAsState()
    AppTheme {
        Surface {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.sheets_coupon_list_title), style = MaterialTheme.typography.h6)
                // An empty list shows the empty text, and the loop below then draws nothing.
                if (promotions.isEmpty()) Text(stringResource(R.string.sheets_coupon_list_empty))
                // Each promotion is one line of its code, a colon and its label.
                promotions.forEach { Text("${it.code}: ${it.label}") }
                OutlinedTextField(
                    code, { viewModel.code.value = it }, label = { Text(stringResource(R.string.account_promo_code)) },
                    isError = codeError != null,
                )
                codeError?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
                Button(onClick = viewModel::addCode) { Text(stringResource(R.string.account_add_promo_code)) }
            }
        }
    }
}
