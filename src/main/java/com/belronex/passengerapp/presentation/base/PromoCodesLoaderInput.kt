/*
 * Singleton loader input holding the promo codes loader string resource.
 */
package com.belronex.passengerapp.presentation.base

import com.beck.android.becktaxi.R

object PromoCodesLoaderInput : LoaderInput(R.string.promo_codes_loader_input)
