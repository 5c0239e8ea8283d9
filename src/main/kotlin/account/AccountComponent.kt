/*
 * Builds the dependency graph for the account screens and injects them from it. Each
 * AccountActivity builds its own AccountComponent in injectActivity from the app-wide dependencies
 * and the Application, then injects itself. Its fragments are later injected through that same
 * instance, so the activity and its fragments share one BookingScope graph. After onCreate, the
 * activity hands the intent's extras to its view model when that model implements ScreenArguments.
 * HistoryModule adds the history view model, which the graph cannot construct on its own.
 */
package account

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belronex.passengerapp.presentation.about.presentation.AboutActivity
import com.belronex.passengerapp.presentation.base.BaseActivity
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.coupon.presentation.ManageCouponsFlowActivity
import com.belronex.passengerapp.presentation.coupon.presentation.list.UserCouponListFragment
import com.belronex.passengerapp.presentation.payments.presentation.AddCardFlowActivity
import com.belronex.passengerapp.presentation.payments.presentation.EditCardFlowActivity
import com.belronex.passengerapp.presentation.payments.presentation.ManagePaymentMethodsFlowActivity
import com.belronex.passengerapp.presentation.payments.presentation.paymentmethods.UserPaymentMethodListFragment
import com.belronex.passengerapp.presentation.profile.presentation.ProfileActivity
import com.belronex.passengerapp.presentation.profile.presentation.usercommunicationlanguage.UserCommunicationLanguageFragment
import com.belronex.passengerapp.presentation.profile.presentation.useremail.EmailFragment
import com.belronex.passengerapp.presentation.screens.questions.presentation.QuestionsFlowActivity
import com.belronex.passengerapp.presentation.screens.settings.SettingsActivity
import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowAddFavouriteAddressFragment
import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowConfirmFavouriteFragment
import com.belronex.passengerapp.presentation.favourites.ManageFavouritesFlowAddFavouriteAddressFragment
import com.belronex.passengerapp.presentation.favourites.presentation.AddFavouriteFlowActivity
import com.belronex.passengerapp.presentation.favourites.ManageFavouritesFlowConfirmFavouriteFragment
import com.belronex.passengerapp.presentation.favourites.presentation.ManageFavouritesFlowActivity
import com.belronex.passengerapp.presentation.favourites.presentation.editfavourite.EditFavouriteFragment
import com.belronex.passengerapp.presentation.screens.favourites.presentation.list.FavouritesListFragment
import core.AppDependencies
import dagger.BindsInstance
import dagger.Component
import di.ComponentLookup
import injection.BookingScope
import com.belronex.passengerapp.presentation.favourites.presentation.components.HistoryFavouriteActionsBottomSheetFragment
import dagger.Module
import dagger.Provides
import errorhandling.ErrorHandler
import history.HistoryActivity
import history.tabs.HistoryViewModel
import navigation.NavigationDispatcher

/** The graph of the account screens that the side menu opens: one instance a screen. */
@BookingScope
@Component(dependencies = [AppDependencies::class], modules = [HistoryModule::class])
interface AccountComponent {

    /**
     * Both appComponent and application must be called before build, because Dagger's generated
     * build throws when a required dependency or bound instance is missing.
     */
    @Component.Builder
    interface Builder {
        /**
         * Only the bindings that AppDependencies exposes become usable inside this graph.
         */
        fun appComponent(appDependencies: AppDependencies): Builder

        /**
         * Makes the Application injectable here, for example into HistoryModule.historyViewModel.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AccountComponent
    }

    fun inject(activity: AboutActivity)
    fun inject(activity: SettingsActivity)
    fun inject(activity: QuestionsFlowActivity)
    fun inject(activity: ProfileActivity)
    fun inject(fragment: EmailFragment)
    fun inject(fragment: UserCommunicationLanguageFragment)
    fun inject(activity: ManagePaymentMethodsFlowActivity)
    fun inject(fragment: UserPaymentMethodListFragment)
    fun inject(activity: AddCardFlowActivity)
    fun inject(activity: EditCardFlowActivity)
    fun inject(activity: ManageCouponsFlowActivity)
    fun inject(fragment: UserCouponListFragment)
    fun inject(activity: HistoryActivity)
    fun inject(fragment: HistoryFavouriteActionsBottomSheetFragment)

    // favourites
    fun inject(activity: ManageFavouritesFlowActivity)
    fun inject(fragment: FavouritesListFragment)
    fun inject(fragment: EditFavouriteFragment)
    fun inject(fragment: ManageFavouritesFlowAddFavouriteAddressFragment)
    fun inject(fragment: ManageFavouritesFlowConfirmFavouriteFragment)
    fun inject(activity: AddFavouriteFlowActivity)
    fun inject(fragment: AddFavouriteFlowAddFavouriteAddressFragment)
    fun inject(fragment: AddFavouriteFlowConfirmFavouriteFragment)
}

/** A view model that reads the extras its screen was started with. */
interface ScreenArguments {
    /**
     * AccountActivity.onCreate sets this to intent.extras, which is null when the intent carries
     * no extras.
     */
    var arguments: Bundle?
}

/** An account screen: its own graph, and its view model handed the screen's extras. */
abstract class AccountActivity<T : BaseViewModel>(viewModelClass: Class<T>) : BaseActivity<T>(viewModelClass) {

    /**
     * lateinit, so reading it before injectActivity has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: AccountComponent

    /**
     * Each call builds a fresh graph, so BookingScope objects live only as long as this activity's
     * component and are not shared with other account screens.
     */
    override fun injectActivity() {
        component = DaggerAccountComponent.builder()
            .appComponent(ComponentLookup.get(applicationContext, AppDependencies::class.java))
            .application(application)
            .build()
        // Must come after the assignment above, since inject reads component.
        inject(this)
    }

    /**
     * Fragments reuse the activity's component, so they receive the same scoped instances as the
     * activity. This requires injectActivity to have run first.
     */
    override fun injectFragment(fragment: Fragment) = inject(fragment)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The extras are handed over after super.onCreate. A view model that does not implement
        // ScreenArguments is skipped by the safe cast.
        super.onCreate(savedInstanceState)
        (viewModel as? ScreenArguments)?.arguments = intent.extras
    }

    private fun inject(target: Any) {
        // Dispatches on the runtime type to the matching overload. A target whose type matches no
        // branch falls through silently and stays uninjected.
        when (target) {
            is AboutActivity -> component.inject(target)
            is SettingsActivity -> component.inject(target)
            is QuestionsFlowActivity -> component.inject(target)
            is ProfileActivity -> component.inject(target)
            is EmailFragment -> component.inject(target)
            is UserCommunicationLanguageFragment -> component.inject(target)
            is ManagePaymentMethodsFlowActivity -> component.inject(target)
            is UserPaymentMethodListFragment -> component.inject(target)
            is AddCardFlowActivity -> component.inject(target)
            is EditCardFlowActivity -> component.inject(target)
            is ManageCouponsFlowActivity -> component.inject(target)
            is UserCouponListFragment -> component.inject(target)
            is HistoryActivity -> component.inject(target)
            is HistoryFavouriteActionsBottomSheetFragment -> component.inject(target)
            is ManageFavouritesFlowActivity -> component.inject(target)
            is FavouritesListFragment -> component.inject(target)
            is EditFavouriteFragment -> component.inject(target)
            is ManageFavouritesFlowAddFavouriteAddressFragment -> component.inject(target)
            is ManageFavouritesFlowConfirmFavouriteFragment -> component.inject(target)
            is AddFavouriteFlowActivity -> component.inject(target)
            is AddFavouriteFlowAddFavouriteAddressFragment -> component.inject(target)
            is AddFavouriteFlowConfirmFavouriteFragment -> component.inject(target)
        }
    }
}

/** An account screen whose view model class its subclass doesn't pass: the graph builds the right one. */
@Suppress("UNCHECKED_CAST")
abstract class PlainAccountActivity<T : BaseViewModel> : AccountActivity<T>(BaseViewModel::class.java as Class<T>)

/** The history's view model, whose constructor the graph can't call on its own. */
@Module
object HistoryModule {
    /**
     * Unscoped, so every injection of HistoryViewModel gets a new instance. Its ErrorHandler and
     * NavigationDispatcher are taken from the graph.
     */
    @Provides
    fun historyViewModel(application: Application, errorHandler: ErrorHandler, navigationDispatcher: NavigationDispatcher) =
        HistoryViewModel(application, errorHandler, navigationDispatcher)
}
