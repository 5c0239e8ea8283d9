// Stand-in for Google Pay's payment sheet (see README): there is no Google Pay account here, so
// the sheet answers at once that nothing was paid; only a test's own answer carries a payment.
package com.google.android.gms.wallet

import android.app.Activity
import android.os.Bundle

class GooglePayActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
