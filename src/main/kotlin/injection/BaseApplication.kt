package injection

import android.app.Application
import com.belronex.passengerapp.PassengerAppApplication
import com.belronex.passengerapp.presentation.launcher.LauncherActivity
import com.belronex.passengerapp.presentation.login.presentation.LoginActivity
import com.belronex.passengerapp.presentation.onboarding.presentation.OnboardingActivity
import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailFragment
import com.belronex.passengerapp.presentation.onboarding.presentation.names.OnboardingNameFragment

/**
 * Builds the app graph and injects the Application's fields before the subclass uses them.
 */
open class BaseApplication : Application() {

    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Built after super.onCreate and before inject. Reading component earlier throws
        // UninitializedPropertyAccessException.
        component = DaggerAppComponent.builder().application(this).build()
        // Goes through the PassengerAppApplication branch. An application that isn't one gets
        // nothing injected.
        inject(this)
    }

    /** Member-injects the app's own screens; the booking screen has its own component. */
    fun inject(target: Any) {
        // Any other target is ignored without error. Keep these branches in step with
        // AppComponent's inject methods.
        when (target) {
            is PassengerAppApplication -> component.inject(target)
            is LauncherActivity -> component.inject(target)
            is LoginActivity -> component.inject(target)
            is OnboardingActivity -> component.inject(target)
            is OnboardingNameFragment -> component.inject(target)
            is OnboardingEmailFragment -> component.inject(target)
        }
    }
}
