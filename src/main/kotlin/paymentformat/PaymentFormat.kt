package paymentformat

import android.content.Context
import paymentmodel.PaymentMethod

// How a payment method reads on the offer's payment row.

fun PaymentMethod.paymentTitle(context: Context): String = when (this) {
    is PaymentMethod.Card -> card.nameOnCard
}

fun PaymentMethod.paymentSubtitle(context: Context): String? = null

fun PaymentMethod.paymentDetail(context: Context): String? = null

fun PaymentMethod.paymentContentDescription(context: Context): String = paymentTitle(context)
