/*
 * Start-up steps, each passing the Application to one library's start call. AppModule binds each
 * under its own name as an InitializeUseCase.
 */
package initialization

import android.app.Application
import com.google.android.gms.maps.MapsInitializer
import monitoring.CrashReporting
import monitoring.Datadog
import javax.inject.Inject

class InitializeCrashReportingUseCase @Inject constructor(private val application: Application) : InitializeUseCase {
    override suspend fun execute() = CrashReporting.start(application)
}

class InitializeDatadogUseCase @Inject constructor(private val application: Application) : InitializeUseCase {
    override suspend fun execute() = Datadog.start(application)
}

class InitializeMapUseCase @Inject constructor(private val application: Application) : InitializeUseCase {
    override suspend fun execute() {
        // Prepares the Maps SDK, so that descriptor and map calls work before any map view exists.
        MapsInitializer.initialize(application)
    }
}
