/*
 * Hosts the pickup-address bottom sheet: it inflates a data-bound layout, fills its Compose slots
 * with composables that reach the view model through getViewModel, and wires LiveData observers
 * for banners, events and snackbars. On first creation it starts loading, posts the destination
 * label, starts location tracking and launches snapshot-driven loaders. After a restore it only
 * reapplies the saved sheet progress and reposts a selection event. A MotionLayout listener turns
 * drag progress into expanded or collapsed sheet events, and setBottomSheetProgress keeps the
 * stored progress, the sheet mode and the layout in step.
 */
package com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshotFlow
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import bottomsheet.BottomSheetMode
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseActivity
import com.belronex.passengerapp.presentation.base.SnackbarObservers
import com.belronex.passengerapp.presentation.base.install
import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressViewModel.SheetEvent
import databinding.FragmentPickupAddressBinding
import event.Event
import favourites.FavouriteActionsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import label.ActionLabel
import pickup.BannerSourceObserver
import pickup.BaseMvvmFragment
import app.pickup.ClickListenerDispatcher
import app.pickup.FragmentEventLambda
import app.pickup.FragmentSelectionLambda
import app.pickup.GetPassengerMessageCoroutine
import app.pickup.LoadFavouritesAction
import app.pickup.OnDestinationSelectedReference
import pickup.PairPayBannerObserver
import pickup.PassengerMessageSnapshot
import app.pickup.PickupActionsContent
import app.pickup.PickupAddressFragmentArgs
import app.pickup.PickupAddressLoadCoroutine
import pickup.PickupAddressSnapshot
import pickup.PickupBannerObserver
import pickup.PickupExtraActionsContent
import pickup.PickupInitCoroutine
import pickup.PickupRefresh
import app.pickup.PickupResultObserver
import app.pickup.PickupScreenContent
import app.pickup.PickupSecondaryObserver
import app.pickup.PickupStateObserver
import pickup.RideBannerObserver
import pickup.Selection
import resources.resolveString
import shared.ScrollChangeListener
import theme.ScaffoldContent
import javax.inject.Inject

class PickupAddressFragment : BaseMvvmFragment<PickupAddressViewModel>(PickupAddressViewModel::class.java) {

    /**
     * Last sheet progress, from 0 (wrapped) to 1 (expanded); it is written by
     * setBottomSheetProgress, saved in onSaveInstanceState and read back in onCreateView.
     */
    var bottomSheetExpansion = 0f

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPickupAddressBinding

    @Inject
    lateinit var favouriteActionsViewModel: FavouriteActionsViewModel


    /**
     * Banners attach to views of the host activity; both values are null when the activity is not
     * a BaseActivity, because of the safe cast.
     */
    override val bannerParentView: View? get() = (activity as? BaseActivity<*>)?.bannerParent()
    override val bannerAnchorView: View? get() = (activity as? BaseActivity<*>)?.bannerAnchor()

    /**
     * Read again on every access, so it follows later changes to viewModel.mode.
     */
    override val isPickupMode: Boolean
        get() {
            return viewModel.mode == PickupAddressViewModel.Mode.PICKUP
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the returned root is attached to the container by the
        // fragment machinery.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pickup_address, container, false)
        binding.addressLabelView.setContent { ScaffoldContent { PickupAddressContent(fragment = this@PickupAddressFragment) } }
        binding.searchBarView.setContent { ScaffoldContent { PickupSearchBar(fragment = this@PickupAddressFragment) } }
        binding.pickupListView.setContent { ScaffoldContent { PickupListContent(fragment = this@PickupAddressFragment) } }
        // Restore path: the sheet progress and a Selection event are reapplied, but load, the
        // label, tracking and the snapshot flows are not started again.
        binding.scrollView.setOnScrollChangeListener(ScrollChangeListener(1))
        if (savedInstanceState != null) {
            // The current field value is the default when the bundle has no saved progress.
            bottomSheetExpansion =
                savedInstanceState.getFloat(BOTTOM_SHEET_EXPANSION_POINT, bottomSheetExpansion)
            setBottomSheetProgress(bottomSheetExpansion)
            viewModel.selectionEvents.postValue(Event(Selection))
        } else {
            // First creation: the steps below run only when there is no saved state.
            with(viewModel) {
                load()
                labelEvents.postValue(
                    ActionLabel(
                        resolveString(R.string.pickup_screen_label_anonymousEnterDestination),
                        OnDestinationSelectedReference(this)
                    )
                )
                // Runs PickupInitCoroutine on the IO dispatcher inside the pickup view model's
                // scope, so its lifetime follows that view model and not this view.
                pickup.viewModelScope.launch(Dispatchers.IO, block = PickupInitCoroutine(pickup, null))
                pickup.pickupEvents.postValue(Event(PickupRefresh))
                locationTracker.start()
                locationTracker.callback = LoadFavouritesAction(this)
                // snapshotFlow emits whenever Compose state read by the snapshot changes, and each
                // emission runs the load coroutine; both flows are collected in viewModelScope.
                snapshotFlow(PickupAddressSnapshot(this))
                    .onEach(PickupAddressLoadCoroutine(this, null))
                    .launchIn(viewModelScope)
                snapshotFlow(PassengerMessageSnapshot(this))
                    .onEach(GetPassengerMessageCoroutine(this, null))
                    .launchIn(viewModelScope)
            }
            // navArgs reads the fragment arguments lazily; the initial address is handed to the
            // tracker only on first creation.
            val args by navArgs<PickupAddressFragmentArgs>()
            viewModel.locationTracker.setInitialAddress(args.address)
        }

        // Lets LiveData expressions in the layout update the views while the view lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // A true uiState scrolls back to the top; false is ignored.
        viewModel.uiState.observe(viewLifecycleOwner, Observer {
            if (it) {
                binding.scrollView.scrollTo(0, 0)
            }
        })

        favouriteActionsViewModel.favouriteSelected.observe(viewLifecycleOwner, Observer {
            // A refresh happens only when peek() yields a non-null value.
            it.peek()?.let{
                viewModel.refresh()
            }
        })

        binding.addressLabelView.setOnClickListener(ClickListenerDispatcher(this, 0))
        viewModel.pickup.mainBanner.observe(viewLifecycleOwner, PickupStateObserver(this))
        viewModel.pickup.infoBanner.observe(
            viewLifecycleOwner,
            PickupSecondaryObserver(this)
        )
        viewModel.pickup.pickupEvents.observe(
            viewLifecycleOwner,
            PickupResultObserver(this)
        )
        // These banners come from the booking view model; tying the observers to
        // viewLifecycleOwner removes them when the view is destroyed.
        bookingViewModel().pairPayBanner.observe(viewLifecycleOwner, PairPayBannerObserver(this))
        bookingViewModel().pickupBanner.observe(viewLifecycleOwner, PickupBannerObserver(this))
        bookingViewModel().rideBanner.observe(viewLifecycleOwner, RideBannerObserver(this))
        bookingViewModel().bannerSource.observe(viewLifecycleOwner, BannerSourceObserver(this))
        viewModel.pickup.snackbarState.observe(viewLifecycleOwner, SnackbarObservers.DataSource())
        viewModel.pickup.install(context, viewLifecycleOwner)
        viewModel.selectionEvents.observe(viewLifecycleOwner, FragmentSelectionLambda(this))
        viewModel.fragmentEvents.observe(viewLifecycleOwner, FragmentEventLambda(this))
        binding.screenContentView.setContent {
            PickupScreenContent(fragment = this)
        }
        binding.actionsContentView.setContent {
            PickupActionsContent(fragment = this)
        }
        binding.extraActionsContentView.setContent {
            PickupExtraActionsContent(fragment = this)
        }

        return binding.root
    }

    /**
     * Posts null to three booking values before the base teardown; postValue delivers them on a
     * later main-thread pass, not at once.
     */
    override fun onDestroyView() {
        with(bookingViewModel()) {
            dirtyItemValue.postValue(null)
            schedulableToSelectItemValue.postValue(null)
            upcomingRideValue.postValue(null)
        }
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code reaches the pickup view model; the permissions and grant results
        // stop here.
        viewModel.pickup.onRequestPermissionsResult(requestCode)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first resume right after onCreateView has called
        // load.
        viewModel.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putFloat(BOTTOM_SHEET_EXPANSION_POINT, bottomSheetExpansion)
        super.onSaveInstanceState(outState)
    }


    /**
     * Only exactly 0f or 1f changes the sheet mode; a value such as 0.5f is stored and moves the
     * layout but leaves the mode as it was.
     */
    override fun setBottomSheetProgress(progress: Float) {
        bottomSheetExpansion = progress
        when (progress) {
            0f -> viewModel.setSheetState(BottomSheetMode.WRAP)
            1f -> viewModel.setSheetState(BottomSheetMode.EXPANDED)
        }
        binding.motionLayout.progress = progress
    }

    override val sheetState
        get() = viewModel.sheetState


    /**
     * The activity's store, so view models taken from it outlive this fragment and are shared with
     * other fragments of the same activity.
     */
    override val sharedViewModelStore: ViewModelStore
        get() = requireActivity().viewModelStore

    /**
     * Registers the listener that maps MotionLayout drag progress onto sheet events.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val listener = object : MotionLayout.TransitionListener {
            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }

            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                // The threshold depends on the current mode: at progress 0.5 a WRAP sheet posts
                // EXTENDED (0.5 > 0.4), while an EXPANDED sheet posts COLLAPSED (0.5 < 0.6). An
                // event is posted on every change callback, and other modes post nothing.
                when {
                    viewModel.sheetState == BottomSheetMode.WRAP -> if (progress > 0.4f) viewModel.sheetEvents.postValue(
                        SheetEvent.BOTTOMSHEET_EXTENDED
                    ) else viewModel.sheetEvents.postValue(
                        SheetEvent.BOTTOMSHEET_COLLAPSED
                    )
                    viewModel.sheetState == BottomSheetMode.EXPANDED -> if (progress < 0.6f) viewModel.sheetEvents.postValue(
                        SheetEvent.BOTTOMSHEET_COLLAPSED
                    ) else viewModel.sheetEvents.postValue(
                        SheetEvent.BOTTOMSHEET_EXTENDED
                    )
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            }
        }

        binding.motionLayout.addTransitionListener(listener)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes every observer registered on baseEvents under the view lifecycle owner up to
        // this point, including any added by the base class in super.onViewCreated.
        viewModel.baseEvents.removeObservers(viewLifecycleOwner)
    }

    companion object {

        internal const val initialPosition = 0

        private const val BOTTOM_SHEET_EXPANSION_POINT = "BOTTOM_SHEET_EXPANSION_PROGRESS"

        /**
         * Static accessor the composables in this package use to reach the fragment's view model.
         */
        fun getViewModel(fragment: PickupAddressFragment): PickupAddressViewModel {
            return fragment.viewModel
        }

    }
}
