package core

import api.ApiClient
import provider.ContextProvider
import signin.SignInRepository

/**
 * What the app graph hands to the screens' own components.
 */
interface AppDependencies {
    fun apiClient(): ApiClient
    fun signInRepository(): SignInRepository
    fun contextProvider(): ContextProvider
}
