/*
 * A fragment built wholly on BaseSheetFragment, given RideTrackingRatingViewModel's class, with no
 * code of its own.
 */
package com.belronex.passengerapp.presentation.screens.rating

import rating.BaseSheetFragment
import rating.RideTrackingRatingViewModel

class RideTrackingRatingFragment :
    BaseSheetFragment<RideTrackingRatingViewModel>(RideTrackingRatingViewModel::class.java)
