/*
 * Singleton loader input holding the save favourite loader string resource.
 */
package com.belronex.passengerapp.presentation.base

import com.beck.android.becktaxi.R

object SaveFavouriteLoaderInput : LoaderInput(R.string.save_favourite_loader_input)
