/*
 * Singleton loader input holding the pair pay code loader string resource.
 */
package com.belronex.passengerapp.presentation.base

import com.beck.android.becktaxi.R

object PairPayCodeLoaderInput : LoaderInput(R.string.pair_pay_code_loader_input)
