/*
 * Fragment with no code of its own, driven through BaseFragment by RideTrackingRatingViewModel.
 */
package com.belronex.booking.presentation.rating

import lq.BaseFragment
import me.RideTrackingRatingViewModel

class RideTrackingRatingFragment :
    BaseFragment<RideTrackingRatingViewModel>(RideTrackingRatingViewModel::class.java)
