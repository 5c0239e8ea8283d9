/*
 * Specialises the delivery-date bottom sheet base to OfferDateViewModel without adding behaviour.
 */
package com.belronex.booking.presentation.offer.date

import hq.BaseDeliveryDateBottomSheetFragment
import td.OfferDateViewModel

internal class OfferDateBottomSheetFragment : BaseDeliveryDateBottomSheetFragment<OfferDateViewModel>(OfferDateViewModel::class.java)
