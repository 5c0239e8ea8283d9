/*
 * Adds no members; it only forwards the application, error handler and navigation dispatcher to
 * BaseAndroidViewModel.
 */
package history.tabs

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseAndroidViewModel
import errorhandling.ErrorHandler
import navigation.NavigationDispatcher

class HistoryViewModel(
    application: Application,
    errorHandler: ErrorHandler,
    navigationDispatcher: NavigationDispatcher,
) : BaseAndroidViewModel(application, errorHandler, navigationDispatcher)
