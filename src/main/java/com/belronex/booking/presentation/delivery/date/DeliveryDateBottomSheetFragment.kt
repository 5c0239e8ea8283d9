/*
 * Binds the shared delivery-date bottom sheet to DeliveryDateViewModel via its class.
 */
package com.belronex.booking.presentation.delivery.date

import datebottomsheet.BaseDeliveryDateBottomSheetFragment
import deliverydate.DeliveryDateViewModel

class DeliveryDateBottomSheetFragment :
    BaseDeliveryDateBottomSheetFragment<DeliveryDateViewModel>(DeliveryDateViewModel::class.java)
