package com.belronex.passengerapp.presentation.base

import android.app.Application
import errorhandling.ErrorHandler
import navigation.NavigationDispatcher

/** A view model that its screen hands an error handler and a navigation dispatcher. */
open class BaseAndroidViewModel(
    application: Application,
    val errorHandler: ErrorHandler,
    val navigationDispatcher: NavigationDispatcher,
) : BaseViewModel(application)
