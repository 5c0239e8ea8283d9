package injection

import android.app.Application
import com.belronex.passengerapp.PassengerAppApplication

/**
 * Builds the app graph and injects the Application's fields before the subclass uses them.
 */
open class BaseApplication : Application() {

    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.builder().application(this).build()
        inject(this)
    }

    /** Member-injects the app's own screens; the booking screen has its own component. */
    fun inject(target: Any) {
        when (target) {
            is PassengerAppApplication -> component.inject(target)
        }
    }
}
