/*
 * Application start-up: after the base setup it registers the context provider for activity
 * callbacks, runs four injected initializers in sequence on a main-thread coroutine, and creates a
 * second, named FirebaseApp from string resources. The initializers run only after onCreate
 * returns, because launch on Dispatchers.Main queues the block. The Firebase app, by contrast, is
 * created synchronously and exists before onCreate returns.
 */
package com.belronex.passengerapp

import com.beck.android.becktaxi.R
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import initialization.FirebaseClientConfigUseCase
import initialization.InitializeUseCase
import injection.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import notifications.NotificationsInitializer
import provider.ContextProvider
import javax.inject.Inject
import javax.inject.Named

class PassengerAppApplication : BaseApplication() {

    lateinit var coroutineScope: CoroutineScope

    @Inject @field:Named("crashReporting") lateinit var initializeCrashReportingUseCase: InitializeUseCase
    @Inject @field:Named("map") lateinit var initializeMapUseCase: InitializeUseCase
    @Inject @field:Named("datadog") lateinit var initializeDatadogUseCase: InitializeUseCase
    @Inject lateinit var contextProvider: ContextProvider

    //Initializers
    @Inject lateinit var initializeNotificationsUseCase: NotificationsInitializer
    @Inject lateinit var initializeFirebaseClientConfigUseCase: FirebaseClientConfigUseCase

    override fun onCreate() {
        super.onCreate()
        coroutineScope = buildCoroutineScope()
        // Registered in the application's onCreate, before any activity is created, so the
        // provider receives the lifecycle callbacks of every activity.
        registerActivityLifecycleCallbacks(contextProvider)

        // One coroutine runs the four initializers in this order; if one throws, the ones after it
        // do not run.
        coroutineScope.launch {
            initializeCrashReportingUseCase.execute()
            initializeDatadogUseCase.execute()
            initializeNotificationsUseCase.execute()
            initializeMapUseCase.execute()
        }

        // Secondary Firebase app for the client project, with data collection disabled
        val context = initializeFirebaseClientConfigUseCase.application
        val firebaseOptions = FirebaseOptions.Builder()
            .setProjectId(context.getString(R.string.firebase_client_project_id))
            .setApiKey(context.getString(R.string.firebase_client_api_key))
            .setApplicationId(context.getString(R.string.firebase_client_application_id))
            .setDatabaseUrl(context.getString(R.string.firebase_client_database_url))
            .setStorageBucket(context.getString(R.string.firebase_client_storage_bucket))
            .build()
        // Initialising a second app under the same name throws, so this must run only once per
        // process, as Application.onCreate does.
        FirebaseApp.initializeApp(context, firebaseOptions, "FIREBASE_CLIENT_INSTANCE_NAME")
            .setDataCollectionDefaultEnabled(false)
    }

    private fun buildCoroutineScope(): CoroutineScope{
        // SupervisorJob stops one failed child from cancelling its sibling coroutines in this
        // scope.
        return CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
