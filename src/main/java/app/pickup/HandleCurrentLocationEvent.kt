/*
 * Maps one location event to the warning banner on the pickup screen and publishes it through the
 * view model's infoBanner. Each known failure kind builds a ScreenMessage from string resources.
 * The location-disabled, retry and precise-location banners add a chevron button with an action,
 * and the GPS and out-of-coverage banners carry only a title and text. Any other event defers to
 * the view model's resolveOtherBanners on the IO dispatcher, and whatever it returns is posted as
 * is.
 */
package app.pickup

import bq.LocationEvent
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.trackAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uq.MessageSeverity
import uq.ScreenMessage
import us.getString
import wb.CoverageEvent
import xq.IconButtonState
import xq.MessageDialogConfig

class HandleCurrentLocationEvent(
    private val state: LocationEvent,
    private val viewModel: PickupViewModel,
) {
    suspend fun handle() {
        // The banner type is nullable because the fallback branch may return null, and that null
        // is posted too.
        val infoBanner: ScreenMessage? = when (state) {
            is LocationEvent.GpsError -> {
                infoBannerGpsError()
            }

            is LocationEvent.LocationError -> {
                infoBannerTryAgainRetry()
            }

            is LocationEvent.PreciseLocationError -> {
                infoBannerPreciseLocationError()
            }

            is LocationEvent.LocationDisabled -> {
                infoBannerLocationSetting()
            }

            is LocationEvent.OutOfCoverage -> {
                infoBannerPickupOutOfCoverage()
            }

            else -> {
                // Only this branch leaves the caller's dispatcher; the other branches build their
                // banner where handle was called.
                withContext(Dispatchers.IO) {
                    viewModel.resolveOtherBanners()
                }
            }
        }

        // postValue hands the value to the main thread, so handle can finish on any dispatcher,
        // including after the IO switch above.
        viewModel.infoBanner.postValue(infoBanner)
    }

    /**
     * Banner for disabled location services: its button runs LocationDisabledActionRef, which
     * calls onLocationSettingsRequested on the IO dispatcher.
     */
    private fun infoBannerLocationSetting(): ScreenMessage {
        val title = viewModel.getString(R.string.pickup_screen_locationError_title)
        val description = viewModel.getString(R.string.pickup_screen_locationError_description)
        return ScreenMessage(
            MessageDialogConfig(
                title = title,
                message = description,
                button = IconButtonState(
                    R.drawable.ic_chevron_right,
                ),
                action = LocationDisabledActionRef(viewModel),
            ),
            MessageSeverity.Warning,
        )
    }

    /**
     * Uses the same location-error title and text as the disabled banner, but its button runs
     * onClearRequested instead of the settings action.
     */
    private fun infoBannerTryAgainRetry(): ScreenMessage {
        val title = viewModel.getString(R.string.pickup_screen_locationError_title)
        val description = viewModel.getString(R.string.pickup_screen_locationError_description)
        return ScreenMessage(
            MessageDialogConfig(
                title = title,
                message = description,
                button = IconButtonState(
                    R.drawable.ic_chevron_right,
                ),
                action = viewModel.onClearRequested,
            ),
            MessageSeverity.Warning,
        )
    }

    /**
     * GPS error banner: it sets only a title and message, with no button or action.
     */
    private fun infoBannerGpsError(): ScreenMessage {
        val title = viewModel.getString(R.string.generic_gpsError_title)
        val description = viewModel.getString(R.string.generic_gpsError_description)
        return ScreenMessage(
            MessageDialogConfig(
                message = description,
                title = title,
            ),
            MessageSeverity.Warning,
        )
    }
    private fun infoBannerPickupOutOfCoverage(): ScreenMessage{
        // Starts the coverage tracking event without awaiting it, so this non-suspending builder
        // still returns the banner at once.
        viewModel.trackAsync(viewModel.eventTracker, CoverageEvent)
        val title = viewModel.getString(R.string.coverage_pickup_message_title)
        val description = viewModel.getString(R.string.coverage_pickup_message_description)
        return ScreenMessage(
            messageConfig = MessageDialogConfig(
                message = description,
                title = title,
            ),
            severity = MessageSeverity.Warning,
        )
    }

    /**
     * Uses its own precise-location strings and, like the retry banner, puts onClearRequested
     * behind the chevron button.
     */
    private fun infoBannerPreciseLocationError(): ScreenMessage{
        val title = viewModel.getString(R.string.pickup_screen_preciselocationError_title)
        val description = viewModel.getString(R.string.pickup_screen_preciselocationError_description)
        return ScreenMessage(
            MessageDialogConfig(
                message = description,
                title = title,
                button = IconButtonState(
                    R.drawable.ic_chevron_right,
                ),
                action = viewModel.onClearRequested,
            ),
            MessageSeverity.Warning,
        )
    }
}
