/*
 * Singleton loader input holding the pair pay offer loader string resource.
 */
package com.belronex.passengerapp.presentation.base

import com.beck.android.becktaxi.R

object PairPayOfferLoaderInput : LoaderInput(R.string.pair_pay_offer_loader_input)
