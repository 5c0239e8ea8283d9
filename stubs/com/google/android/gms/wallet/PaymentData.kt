// Stand-in for Google Pay's PaymentData (see README): with no payment sheet there is no payment,
// so a result intent carries one only when a test put its token (JSON) in the extra below.
package com.google.android.gms.wallet

import android.content.Intent

class PaymentData private constructor(private val json: String) {

    fun toJson(): String = json

    companion object {
        private const val EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra(EXTRA_PAYMENT_DATA)?.let { PaymentData(it) }
    }
}
