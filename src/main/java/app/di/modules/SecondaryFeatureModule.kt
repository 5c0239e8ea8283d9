/*
 * Supplies view models for card entry, card adding, booking payment, name editing, flight search,
 * history, extras, profile, payment and communication language, plus a CardFormatUtils, as static
 * companion methods. Each method wraps a shared source, such as a fragment, a screen,
 * locationScreen or an ApiClient, in one or more binding or navigator objects. It then passes them
 * with the injected dependencies to the view model constructor by position. Only the flight search
 * method reads a view-model store from the current activity, through a lazy provider. No state is
 * kept, so every call returns new objects.
 */
package app.di.modules

import android.app.Application
import app.navigation.CreditCardScreen
import app.navigation.PaymentScreen
import app.navigation.bindings.AddCardBinding
import app.navigation.bindings.AddCardErrorBinding
import app.navigation.bindings.ExtraApiBinding
import app.navigation.bindings.ExtraSearchBinding
import app.navigation.bindings.FlightInfoStoreProvider
import app.navigation.bindings.FlightInfoUpdatedFunction
import app.navigation.bindings.LocationDateFunction
import app.navigation.bindings.LocationTimePickerFunction
import app.navigation.bindings.NameBinding
import app.navigation.bindings.NameListBinding
import app.navigation.bindings.ParserBinding
import app.navigation.bindings.PaymentFlowBinding
import app.navigation.bindings.ProfileBinding
import app.navigation.bindings.ProfilePaymentBinding
import app.navigation.bindings.UserLanguageBinding
import app.urls.PrivacyPolicyUrlProvider
import app.urls.TermsUrlProvider
import navigators.AddCardNavigator
import navigators.BookingViewModel
import navigators.CardNavigator
import navigators.LocationNavigator
import navigators.NavigationModule
import navigators.PaymentNavigator
import navigators.PaymentRouter
import navigators.PaymentSheetNavigator
import navigators.ScreenNavigator
import editnames.EditNamesViewModel
import cardformat.CardFormatUtils
import errors.ErrorHandler
import flightinfo.FlightInfoSearchViewModel
import parsing.Parser
import extras.ExtraViewModel
import api.ApiClient
import app.history.viewmodel.ActiveBookingsViewModel
import app.history.viewmodel.BookingsViewModel
import app.history.viewmodel.UpcomingBookingsViewModel
import extrasapi.ExtraApi
import payments.PaymentRepository
import settings.ProfileViewModel
import local.LocalSource
import resources.LocaleProvider
import resources.ResourceProvider
import names.NameRepository
import pairing.ui.PaymentViewModel
import savedcards.SaveCardRepository
import signin.SignInRepository
import history.HistoryViewModel
import search.SearchApi
import device.DeviceInfo
import remote.RemoteSource
import cardentry.CardEntryViewModel
import addcard.AddCardFragment
import addcard.AddCardScreen
import announcements.AnnouncementRepo
import addcardui.AddCardViewModel
import policy.PolicyStore
import paymentui.PaymentFragment
import validation.Validator
import pairing.PairingRepository
import profilescreen.ProfileFragment
import trips.TripRepository
import language.UserCommunicationLanguageViewModel
import analytics.Analytics
import booking.BookingPaymentViewModel
import pairingusecase.PairingUseCase
import playstore.PlayStore
import tracking.TrackerProvider
import storage.StorageSource
import receiptsapi.ReceiptApi
import receipts.ReceiptRepository
import navigationdata.NavigationRepository
import configuration.ConfigurationRepository
import location.LocationScreen
import viewmodels.LazyFactory
import contexts.ContextProvider
import notifications.NotificationApi
import version.VersionStore
import ui.ConnectivityChecker
import crash.CrashReporter
import pricing.Pricing
import fares.FareCalc
import timing.TimeSource
import results.ResultBus
import factories.GeneratedFactory
import injection.ViewModelModule
import cardsetup.AddCardModule

/**
 * Declares no instance members; callers reach the factories through the companion.
 */
class SecondaryFeatureModule : GeneratedFactory {
    companion object {
        /**
         * Both bindings wrap the same addCardFragment. The constructor order differs from the
         * parameter order: resources comes third, and saveCard and notification sit just before
         * the two bindings, so edits must follow the constructor.
         */
        @JvmStatic
        fun provideCardEntryViewModel(module: ViewModelModule, app: Application, signIn: SignInRepository, saveCard: SaveCardRepository, policy: PolicyStore, cardFormat: CardFormatUtils, analytics: Analytics, notification: NotificationApi, version: VersionStore, resources: ResourceProvider, addCardFragment: AddCardFragment): CardEntryViewModel {
            val addCardBinding = AddCardBinding(addCardFragment)
            val addCardErrorBinding = AddCardErrorBinding(addCardFragment)
            return CardEntryViewModel(app, signIn, resources, policy, analytics, cardFormat, version, saveCard, notification, addCardBinding, addCardErrorBinding)
        }

        /**
         * Unlike the other methods, this one takes AddCardModule; the view model gets an
         * AddCardNavigator built on addCardScreen, not the screen itself.
         */
        @JvmStatic
        fun provideAddCardViewModel(module: AddCardModule, app: Application, addCardScreen: AddCardScreen, errorHandler: ErrorHandler, resources: ResourceProvider): AddCardViewModel {
            val navigator = AddCardNavigator(addCardScreen)
            return AddCardViewModel(app, navigator, errorHandler, resources)
        }

        /**
         * The BookingViewModel built here wraps paymentScreen and is passed as the second
         * argument; paymentScreen never reaches BookingPaymentViewModel directly.
         */
        @JvmStatic
        fun provideBookingPaymentViewModel(module: NavigationModule, app: Application, paymentScreen: PaymentScreen, errorHandler: ErrorHandler, resources: ResourceProvider): BookingPaymentViewModel {
            val screen = BookingViewModel(paymentScreen)
            return BookingPaymentViewModel(app, screen, errorHandler, resources)
        }

        /**
         * NameBinding and NameListBinding both wrap profileFragment and come after the data
         * sources in the constructor call.
         */
        @JvmStatic
        fun provideEditNamesViewModel(module: ViewModelModule, app: Application, nameRepository: NameRepository, remoteSource: RemoteSource, localSource: LocalSource, resources: ResourceProvider, profileFragment: ProfileFragment): EditNamesViewModel {
            val nameBinding = NameBinding(profileFragment)
            val listBinding = NameListBinding(profileFragment)
            return EditNamesViewModel(app, nameRepository, remoteSource, localSource, resources, nameBinding, listBinding)
        }

        /**
         * Returns a fresh CardFormatUtils per call, of the type provideCardEntryViewModel takes as
         * a parameter.
         */
        @JvmStatic
        fun provideCardFormatUtils(module: ViewModelModule): CardFormatUtils {
            return CardFormatUtils()
        }

        /**
         * The constructor order is unlike the parameter list: configurationRepository, the last
         * parameter, goes second, and clock, a TimeSource, sits in seventh place.
         */
        @JvmStatic
        fun provideFlightInfoSearchViewModel(module: ViewModelModule, app: Application, resultBus: ResultBus, crashReporter: CrashReporter, pricing: Pricing, fareCalc: FareCalc, connectivityChecker: ConnectivityChecker, localeProvider: LocaleProvider, locationScreen: LocationScreen, storeFactory: LazyFactory, context: ContextProvider, clock: TimeSource, configurationRepository: ConfigurationRepository): FlightInfoSearchViewModel {
            val activity = context.activity
            // When context.activity is null, store stays null and FlightInfoStoreProvider receives
            // that null.
            val store = activity?.viewModelStore
            // provider.value is read when flightInfoUpdatedFunction is built, which runs the
            // FlightInfoStoreProvider initializer once, inside this call.
            val provider = lazy(FlightInfoStoreProvider(store, storeFactory))
            // The constructor takes these by position, so keep their order when editing.
            val timePickerFunction = LocationTimePickerFunction(locationScreen)
            val flightInfoUpdatedFunction = FlightInfoUpdatedFunction(provider.value)
            // dateFunction and timePickerFunction both wrap locationScreen; neither one uses the
            // store provider.
            val dateFunction = LocationDateFunction(locationScreen)
            // flightInfoUpdatedFunction, dateFunction and timePickerFunction go last, in that
            // order, and must stay matched with the constructor's positions.
            return FlightInfoSearchViewModel(app, configurationRepository, localeProvider, connectivityChecker, fareCalc, crashReporter, clock, pricing, resultBus, flightInfoUpdatedFunction, dateFunction, timePickerFunction)
        }

        /**
         * The three booking list view models arrive already built; the only object made here is a
         * PaymentFlowBinding around locationScreen.
         */
        @JvmStatic
        fun provideHistoryViewModel(module: ViewModelModule, app: Application, bookingsViewModel: BookingsViewModel, upcomingBookingsViewModel: UpcomingBookingsViewModel, activeBookingsViewModel: ActiveBookingsViewModel, locationScreen: LocationScreen): HistoryViewModel {
            val paymentFlowBinding = PaymentFlowBinding(locationScreen)
            return HistoryViewModel(app, bookingsViewModel, upcomingBookingsViewModel, activeBookingsViewModel, paymentFlowBinding)
        }

        /**
         * Both bindings wrap the same apiClient, while extraApi is also passed directly.
         * searchBinding goes last, after resources, so it does not sit next to extraBinding in the
         * call.
         */
        @JvmStatic
        fun provideExtraViewModel(module: ViewModelModule, app: Application, extraApi: ExtraApi, pairingRepository: PairingRepository, paymentRepository: PaymentRepository, apiClient: ApiClient, resources: ResourceProvider): ExtraViewModel {
            val extraBinding = ExtraApiBinding(apiClient)
            val searchBinding = ExtraSearchBinding(apiClient)
            return ExtraViewModel(app, extraApi, pairingRepository, paymentRepository, extraBinding, resources, searchBinding)
        }

        /**
         * ProfilePaymentBinding and ProfileBinding wrap the same paymentFragment, and
         * ParserBinding wraps parser. The constructor takes them as profilePaymentBinding,
         * parserBinding, profileBinding, after the two URL providers.
         */
        @JvmStatic
        fun provideProfileViewModel(module: ViewModelModule, app: Application, tripRepository: TripRepository, resources: ResourceProvider, termsUrlProvider: TermsUrlProvider, privacyPolicyUrlProvider: PrivacyPolicyUrlProvider, parser: Parser, paymentFragment: PaymentFragment): ProfileViewModel {
            val profilePaymentBinding = ProfilePaymentBinding(paymentFragment)
            val parserBinding = ParserBinding(parser)
            val profileBinding = ProfileBinding(paymentFragment)
            return ProfileViewModel(app, tripRepository, resources, termsUrlProvider, privacyPolicyUrlProvider, profilePaymentBinding, parserBinding, profileBinding)
        }

        /**
         * All six navigators wrap the same creditCardScreen and are spread through the call rather
         * than grouped. paymentNavigator is seventh, screenNavigator is tenth, and navigator,
         * router, paymentSheetNavigator and cardScreen fill the last four places.
         */
        @JvmStatic
        fun providePaymentViewModel(module: NavigationModule, app: Application, receiptApi: ReceiptApi, receiptRepository: ReceiptRepository, resources: ResourceProvider, navigationRepository: NavigationRepository, validator: Validator, trackerProvider: TrackerProvider, storageSource: StorageSource, pairingUseCase: PairingUseCase, playStore: PlayStore, creditCardScreen: CreditCardScreen, configurationRepository: ConfigurationRepository): PaymentViewModel {
            val paymentNavigator = PaymentNavigator(creditCardScreen)
            // cardScreen holds a CardNavigator, not a screen, and is passed last.
            val cardScreen = CardNavigator(creditCardScreen)
            val screenNavigator = ScreenNavigator(creditCardScreen)
            // navigator holds a LocationNavigator built from creditCardScreen and is passed
            // fourteenth.
            val navigator = LocationNavigator(creditCardScreen)
            val router = PaymentRouter(creditCardScreen)
            val paymentSheetNavigator = PaymentSheetNavigator(creditCardScreen)
            return PaymentViewModel(app, receiptApi, receiptRepository, resources, validator, playStore, paymentNavigator, navigationRepository, trackerProvider, screenNavigator, storageSource, pairingUseCase, configurationRepository, navigator, router, paymentSheetNavigator, cardScreen)
        }

        /**
         * UserLanguageBinding wraps profileFragment and is the last constructor argument; the
         * other dependencies pass through in parameter order.
         */
        @JvmStatic
        fun provideUserCommunicationLanguageViewModel(module: ViewModelModule, app: Application, resources: ResourceProvider, searchApi: SearchApi, deviceInfo: DeviceInfo, announcementRepo: AnnouncementRepo, profileFragment: ProfileFragment): UserCommunicationLanguageViewModel {
            val languageBinding = UserLanguageBinding(profileFragment)
            return UserCommunicationLanguageViewModel(app, resources, searchApi, deviceInfo, announcementRepo, languageBinding)
        }
    }
}
