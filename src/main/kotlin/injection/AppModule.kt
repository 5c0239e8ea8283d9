/*
 * Supplies the app graph's API client and binds each start-up step to InitializeUseCase under its
 * own name, so a consumer picks a step with @Named.
 */
package injection

import api.ApiClient
import dagger.Module
import dagger.Provides
import initialization.InitializeCrashReportingUseCase
import initialization.InitializeDatadogUseCase
import initialization.InitializeMapUseCase
import initialization.InitializeUseCase
import server.PassengerApiServer
import javax.inject.Named
import javax.inject.Singleton

@Module
object AppModule {

    /**
     * Singleton: one PassengerApiServer per app component, shared by every class that injects
     * ApiClient.
     */
    @Provides
    @Singleton
    fun apiClient(): ApiClient = PassengerApiServer()

    /**
     * The three steps share one type, so the names are what keep Dagger from reporting duplicate
     * bindings.
     */
    @Provides
    @Named("crashReporting")
    fun crashReporting(useCase: InitializeCrashReportingUseCase): InitializeUseCase = useCase

    @Provides
    @Named("datadog")
    fun datadog(useCase: InitializeDatadogUseCase): InitializeUseCase = useCase

    @Provides
    @Named("map")
    fun map(useCase: InitializeMapUseCase): InitializeUseCase = useCase
}
