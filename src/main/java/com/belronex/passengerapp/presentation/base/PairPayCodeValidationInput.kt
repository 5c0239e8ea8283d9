/*
 * Singleton validation input pairing a check icon with the pair pay code hint string.
 */
package com.belronex.passengerapp.presentation.base

import com.beck.android.becktaxi.R

object PairPayCodeValidationInput: ValidationInput(icon = R.drawable.ic_check, hintText = R.string.pair_pay_code_validation_input)
