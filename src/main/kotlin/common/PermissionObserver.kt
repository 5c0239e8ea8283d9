package common

import androidx.lifecycle.Observer
import logging.Logger

object PermissionObserver {
    /** Notes whether the app may use the location. */
    class Handler : Observer<Boolean> {
        /**
         * Only logs the value; nothing else reacts to it here.
         */
        override fun onChanged(value: Boolean) {
            Logger.debug("PermissionObserver", "location permission granted: $value")
        }
    }
}
