package rating

// The rating pages and their view models, under the names the other versions of the rating
// fragments use.

typealias BaseFragment<T> = lq.BaseFragment<T>
/**
 * The sheet form maps to the same base fragment as BaseFragment.
 */
typealias BaseSheetFragment<T> = lq.BaseFragment<T>
typealias BaseDialogFragment<T> = lq.BaseDialogFragment<T>
typealias BookingRatingViewModel = me.BookingRatingViewModel
typealias BookingRatingArgs = me.BookingRatingArgs
typealias RideTrackingRatingViewModel = me.RideTrackingRatingViewModel
/**
 * The store rating view model, under the rating pages' name.
 */
typealias BookingPlayStoreRatingViewModel = me.PlayStoreRatingViewModel
