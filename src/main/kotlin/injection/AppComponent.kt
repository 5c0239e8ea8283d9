/*
 * The app-wide Dagger graph, built from AppModule with the Application bound in through its
 * builder. As an AppDependencies, it also exposes bindings to components that depend on it, such
 * as the booking one. Singleton bindings such as the API client are created once per built
 * component.
 */
package injection

import android.app.Application
import com.belronex.passengerapp.PassengerAppApplication
import com.belronex.passengerapp.presentation.launcher.LauncherActivity
import com.belronex.passengerapp.presentation.login.presentation.LoginActivity
import com.belronex.passengerapp.presentation.onboarding.presentation.OnboardingActivity
import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailFragment
import com.belronex.passengerapp.presentation.onboarding.presentation.names.OnboardingNameFragment
import core.AppDependencies
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent : AppDependencies {

    /**
     * application must be called before build, or the generated builder throws.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder
        fun build(): AppComponent
    }

    fun inject(application: PassengerAppApplication)
    fun inject(activity: LauncherActivity)
    fun inject(activity: LoginActivity)
    fun inject(activity: OnboardingActivity)
    fun inject(fragment: OnboardingNameFragment)
    fun inject(fragment: OnboardingEmailFragment)
}
