/*
 * Dialog fragment whose behaviour comes wholly from BaseDialogFragment, bound to
 * PlayStoreRatingViewModel.
 */
package com.belronex.booking.presentation.rating

import lq.BaseDialogFragment
import me.PlayStoreRatingViewModel

class BookingPlayStoreRatingDialogFragment : BaseDialogFragment<PlayStoreRatingViewModel>(
    PlayStoreRatingViewModel::class.java,
)
