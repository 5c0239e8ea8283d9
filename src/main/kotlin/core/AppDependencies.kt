package core

import api.ApiClient
import bookings.BookingRepository
import journey.JourneyRepository
import provider.ContextProvider
import signin.SignInRepository
import tokens.TokenStorage

/**
 * What the app graph hands to the screens' own components.
 */
interface AppDependencies {
    /**
     * One accessor for each shared object the app graph gives to the screens' own components.
     */
    fun apiClient(): ApiClient
    fun signInRepository(): SignInRepository
    fun contextProvider(): ContextProvider
    fun tokenStorage(): TokenStorage
    fun journeyRepository(): JourneyRepository
    fun bookingRepository(): BookingRepository
}
