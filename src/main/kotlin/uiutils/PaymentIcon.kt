package uiutils

import com.beck.android.becktaxi.R
import paymentmodel.PaymentMethod

/** The icon of the payment row. */
fun paymentIconRes(method: PaymentMethod?): Int = R.drawable.ic_menu_payments
