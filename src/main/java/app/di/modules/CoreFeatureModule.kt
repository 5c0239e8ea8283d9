/*
 * Builds view models for fare, flight info details, pairing, user profile and credit card screens,
 * plus a TripSession, through static factories on a companion object. Each factory wraps a screen,
 * fragment, API client or activity view-model store in small binding objects. It then passes those
 * objects and its injected dependencies to the view model constructor by position. @JvmStatic lets
 * Java callers reach every factory as a plain static method. Nothing is kept between calls, so
 * each call builds new bindings and a new result.
 */
package app.di.modules

import android.app.Application
import app.navigation.CreditCardScreen
import app.navigation.bindings.DateDismissedFunction
import app.navigation.bindings.FareApiBinding
import app.navigation.bindings.FareBinding
import app.navigation.bindings.FarePaymentBinding
import app.navigation.bindings.FareSearchBinding
import app.navigation.bindings.FlightInfoBinding
import app.navigation.bindings.FlightInfoViewModelProvider
import app.navigation.bindings.LocationBinding
import app.navigation.bindings.LocationDateBinding
import app.navigation.bindings.LocationTimeBinding
import app.navigation.bindings.PairingFlightInfoBinding
import app.navigation.bindings.PairingLocationBinding
import app.navigation.bindings.PairingLocationTimeBinding
import app.navigation.bindings.PairingStoreProvider
import app.navigation.bindings.PaymentBinding
import app.navigation.bindings.PaymentRouteBinding
import app.navigation.bindings.PaymentSheetBinding
import location.LocationScreen
import errors.ErrorHandler
import logging.Logger
import flightinfo.FlightInfoDetailsViewModel
import tokens.TokenStorage
import fare.FareViewModel
import api.ApiClient
import clock.TimeProvider
import profile.ConfigurationSource
import profile.UserProfileViewModel
import payments.PaymentRepository
import crash.CrashReporter
import time.Clock
import dates.DateFormatter
import viewmodels.LazyFactory
import pairingflow.PairingViewModel
import navigators.CreditCardNavigator
import navigators.NavigationModule
import creditcard.CreditCardViewModel
import configuration.ConfigurationRepository
import resources.ResourceProvider
import results.ResultBus
import flights.FlightPreferences
import ui.ConnectivityChecker
import paymentui.PaymentFragment
import pairing.PairingRepository
import dispatch.DispatcherProvider
import trips.TripRepository
import tripdata.TripData
import tripdata.TripSession
import contexts.ContextProvider
import tracking.AnalyticsTracker
import factories.GeneratedFactory
import injection.ViewModelModule

/**
 * Declares no instance members; all work sits in the companion.
 */
class CoreFeatureModule : GeneratedFactory {
    companion object {
        /**
         * All four bindings wrap the same apiClient instance and are passed in the order api,
         * search, fare, payment, which has to match the FareViewModel constructor.
         */
        @JvmStatic
        fun provideFareViewModel(module: ViewModelModule, app: Application, apiClient: ApiClient, tokenStorage: TokenStorage, log: Logger, crash: CrashReporter, resources: ResourceProvider): FareViewModel {
            val apiBinding = FareApiBinding(apiClient)
            val searchBinding = FareSearchBinding(apiClient)
            val fareBinding = FareBinding(apiClient)
            val paymentBinding = FarePaymentBinding(apiClient)
            return FareViewModel(app, apiBinding, searchBinding, fareBinding, paymentBinding, tokenStorage, log, crash, resources)
        }

        @JvmStatic
        fun provideFlightInfoDetailsViewModel(module: ViewModelModule, app: Application, tripData: TripData, resultBus: ResultBus, locationScreen: LocationScreen, connectivityChecker: ConnectivityChecker, flightPreferences: FlightPreferences, dateFormatter: DateFormatter, resources: ResourceProvider, storeFactory: LazyFactory, context: ContextProvider): FlightInfoDetailsViewModel {
            // When context.activity is null, the ?. operator leaves store null, and that null
            // reaches the provider unchanged.
            val activity = context.activity
            val store = activity?.viewModelStore
            // The provider is lazy's initializer; reading holder.value when flightInfoBinding is
            // built runs it exactly once, inside this call, so the store lookup is not deferred.
            val holder = lazy(FlightInfoViewModelProvider(store, storeFactory))
            val locationBinding = LocationBinding(locationScreen)
            val locationTimeBinding = LocationTimeBinding(locationScreen)
            val flightInfoBinding = FlightInfoBinding(holder.value)
            val dateDismissed = DateDismissedFunction(locationScreen)
            // flightInfoBinding goes after resources, apart from the location bindings; the
            // constructor is positional, so this order matters.
            return FlightInfoDetailsViewModel(app, tripData, resultBus, locationBinding, locationTimeBinding, connectivityChecker, flightPreferences, dateFormatter, resources, flightInfoBinding, dateDismissed)
        }

        @JvmStatic
        fun providePairingViewModel(module: ViewModelModule, app: Application, pairingRepository: PairingRepository, paymentRepository: PaymentRepository, clock: Clock, resources: ResourceProvider, locationScreen: LocationScreen, storeFactory: LazyFactory, context: ContextProvider): PairingViewModel {
            val activity = context.activity
            val store = activity?.viewModelStore
            // Same pattern as the flight info details factory: the initializer runs when
            // holder.value is read two lines below.
            val holder = lazy(PairingStoreProvider(store, storeFactory))
            val locationBinding = PairingLocationBinding(locationScreen)
            val flightInfoBinding = PairingFlightInfoBinding(holder.value)
            val timeBinding = PairingLocationTimeBinding(locationScreen)
            val dateBinding = LocationDateBinding(locationScreen)
            // Passing order differs from build order: the three location bindings come first, and
            // flightInfoBinding comes last, after clock.
            return PairingViewModel(app, pairingRepository, paymentRepository, locationBinding, timeBinding, dateBinding, resources, clock, flightInfoBinding)
        }

        /**
         * All three bindings wrap the same paymentFragment; the constructor receives them as
         * PaymentBinding, PaymentRouteBinding, PaymentSheetBinding.
         */
        @JvmStatic
        fun provideUserProfileViewModel(module: ViewModelModule, app: Application, tripRepository: TripRepository, resources: ResourceProvider, analytics: AnalyticsTracker, dispatchers: DispatcherProvider, configurationRepository: ConfigurationRepository, configurationSource: ConfigurationSource, timeProvider: TimeProvider, paymentFragment: PaymentFragment): UserProfileViewModel {
            val paymentBinding = PaymentBinding(paymentFragment)
            val sheetBinding = PaymentRouteBinding(paymentFragment)
            val nameBinding = PaymentSheetBinding(paymentFragment)
            // timeProvider is the last parameter here but the second constructor argument.
            return UserProfileViewModel(app, timeProvider, tripRepository, analytics, dispatchers, resources, configurationRepository, configurationSource, paymentBinding, sheetBinding, nameBinding)
        }

        /**
         * Receives a NavigationModule instead of a ViewModelModule; the view model is handed the
         * navigator wrapping creditCardScreen, not the screen itself.
         */
        @JvmStatic
        fun provideCreditCardViewModel(module: NavigationModule, app: Application, creditCardScreen: CreditCardScreen, errorHandler: ErrorHandler, resources: ResourceProvider): CreditCardViewModel {
            val navigator = CreditCardNavigator(creditCardScreen)
            return CreditCardViewModel(app, navigator, errorHandler, resources)
        }

        /**
         * Creates a new TripSession on every call; no caching happens here.
         */
        @JvmStatic
        fun provideTripSession(module: ViewModelModule): TripSession {
            return TripSession()
        }
    }
}
