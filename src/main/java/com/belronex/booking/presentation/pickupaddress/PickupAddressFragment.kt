/*
 * Runs a pickup-address screen inside a draggable bottom sheet. The sheet's slide offset drives a
 * MotionLayout, and as the transition moves the sheet switches between summary and full content.
 * onCreateView inflates the data-bound layout, fills six Compose views, then either initializes
 * the view model or restores it, and wires observers to live data from both the view model and the
 * activity-scoped shared view model. The view model's sheetPosition is shared state: onSlide
 * writes it, and the transition listener reads it to choose its switching threshold.
 */
package com.belronex.booking.presentation.pickupaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.DialogObserver
import base.ErrorObserver
import base.LoadingObserver
import base.NavigationObserver
import base.RetryObserver
import base.SheetObserver
import base.ToastObserver
import com.beck.android.becktaxi.booking.R
import common.BannerProvider
import common.PermissionObserver
import databinding.FragmentPickupAddressBinding
import event.Event
import favourites.FavouriteActionsViewModel
import observers.FavouriteObserver
import observers.StateObserver
import observers.ValueObserver
import pickup.PickupAddressFragmentArgs
import pickup.PickupAddressViewModel
import pickup.PickupButtonClickListener
import pickup.PickupScrollListener
import pickup.SheetFooterContent
import pickup.SheetFullContent
import pickup.SheetRestoredEvent
import pickup.SheetStateObserver
import pickup.SheetSummaryContent
import state.StateBinder
import theme.AppTheme
import javax.inject.Inject

internal class PickupAddressFragment :
    BaseFragment<PickupAddressViewModel>(PickupAddressViewModel::class.java) {

    @Inject
    lateinit var favouriteActionsViewModel: FavouriteActionsViewModel
    private lateinit var binding: FragmentPickupAddressBinding

    /**
     * Latest offset passed to onSlide. It is written to the bundle in onSaveInstanceState and
     * replayed through onSlide on restore.
     */
    private var bottomSheetProgress = 0f

    override fun hasBottomSheet() = true
    override fun isBottomSheetDraggable() = true
    override fun getBannerAnchor() = (activity as? BannerProvider)?.bannerAnchor()
    override fun getBannerParent() = (activity as? BannerProvider)?.bannerParent()

    /**
     * True only when the view model's mode is PICKUP.
     */
    override fun isPickupMode() = viewModel.mode == PickupAddressViewModel.Mode.PICKUP
    override fun getSheetState() = viewModel.sheetPosition

    /**
     * Records the offset, sets sheetPosition to 1 at exactly 0 and to 2 at exactly 1, and mirrors
     * the offset onto the motion layout. The return value truncates, so 0.99 gives 0 and only 1.0
     * gives 1.
     */
    override fun onSlide(slideOffset: Float): Int {
        bottomSheetProgress = slideOffset
        // Exact float matches only, so an offset of 0.999 leaves sheetPosition at its previous
        // value.
        when (slideOffset) {
            0f -> viewModel.sheetPosition = 1
            1f -> viewModel.sheetPosition = 2
        }
        binding.motionLayout.progress = slideOffset

        return slideOffset.toInt()
    }

    /**
     * Takes the view model store from the activity, so view models resolved here are shared at
     * activity scope.
     */
    override fun provideViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    /**
     * Runs after onCreateView, so binding is already inflated when the listener is attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.motionLayout.addTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                val sheetFullContent = PickupAddressViewModel.SheetContent.FULL
                val sheetSummaryContent = PickupAddressViewModel.SheetContent.SUMMARY
                // The threshold depends on where the drag started. From position 1 the content
                // becomes full above 0.4; from position 2 it falls back to summary below 0.6. At
                // progress 0.5, starting collapsed shows full, while starting expanded shows
                // summary. For any other position the content is left unchanged.
                if (viewModel.sheetPosition == 1) {
                    if (progress > 0.4f) {
                        // postValue delivers asynchronously, so observers see the new content on a
                        // later main-thread pass.
                        viewModel.sheetContent.postValue(sheetFullContent)
                    } else {
                        viewModel.sheetContent.postValue(sheetSummaryContent)
                    }
                } else if (viewModel.sheetPosition == 2) {
                    if (progress < 0.6f) {
                        viewModel.sheetContent.postValue(sheetSummaryContent)
                    } else {
                        viewModel.sheetContent.postValue(sheetFullContent)
                    }
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {

            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {

            }
        })


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class setup runs first, and its returned view is discarded in favour of the
        // inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pickup_address,
            container,
            false
        )

        binding.composeView.setContent {
            AppTheme {
                TopSheetContent(this@PickupAddressFragment)
            }
        }
        binding.middleComposeView.setContent {
            AppTheme {
                MiddleSheetContent(this@PickupAddressFragment)
            }
        }
        binding.bottomComposeView.setContent {
            AppTheme {
                BottomSheetContent(this@PickupAddressFragment)
            }
        }
        binding.scrollView.setOnScrollChangeListener(PickupScrollListener)
        // On a fresh start the view model is initialized and the preselected pickup from the
        // navigation arguments is applied. On restore, neither step repeats.
        if (savedInstanceState == null) {
            viewModel.initialize()
            val args: PickupAddressFragmentArgs by navArgs()
            viewModel.presets.setPreSelectedPickup(args.preSelectedPickup)
        } else {
            // Falls back to the field's current value if the key is absent.
            bottomSheetProgress = savedInstanceState.getFloat(
                PickupAddressKeys.BOTTOM_SHEET_EXPANSION_PROGRESS,
                bottomSheetProgress
            )
            // Bring back the previous state of the UI when restoring
            onSlide(bottomSheetProgress)
            // Tells sheet observers the UI came back from saved state, after onSlide has already
            // reapplied progress and position.
            viewModel.sheetEvent.postValue(Event(SheetRestoredEvent))
        }
        sharedViewModel.onPickupScreenOpened()
        // Lets data-binding expressions observe live data for as long as the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Every observer here is tied to viewLifecycleOwner, so it is dropped when the view is
        // destroyed and attached again by the next onCreateView without piling up.
        viewModel.valueSingleLiveEvent
            .observe(viewLifecycleOwner, ValueObserver(this, 1))

        favouriteActionsViewModel.finishFavoriteActionLiveData
            .observe(viewLifecycleOwner, FavouriteObserver(this, 1))
        binding.composeView.setOnClickListener(PickupButtonClickListener(this))

        viewModel.pickupSelectionState.stateLiveData.observe(
            viewLifecycleOwner,
            StateObserver(this, 1)
        )
        viewModel.pickupSelectionState.loadingLiveData.observe(
            viewLifecycleOwner,
            LoadingObserver(this, 3)
        )
        viewModel.pickupSelectionState.errorLiveData.observe(
            viewLifecycleOwner,
            ErrorObserver(this, 2)
        )
        sharedViewModel.navigationEvent.observe(viewLifecycleOwner, NavigationObserver(this, 3))
        sharedViewModel.dialogEvent.observe(viewLifecycleOwner, DialogObserver(this, 2))
        sharedViewModel.retryEvent.observe(viewLifecycleOwner, RetryObserver(this, 3))
        sharedViewModel.toastEvent.observe(viewLifecycleOwner, ToastObserver(this, 3))
        // The permission handler receives results through onRequestPermissionsResult below.
        viewModel.pickupSelectionState.permissionLiveData.observe(
            viewLifecycleOwner,
            PermissionObserver.Handler()
        )

        StateBinder.bind(viewModel.pickupSelectionState, context, viewLifecycleOwner)

        viewModel.sheetEvent.observe(viewLifecycleOwner, SheetObserver(this, 4))
        viewModel.sheetState.observe(viewLifecycleOwner, SheetStateObserver(this))
        binding.summaryComposeView.setContent {
            SheetSummaryContent(this@PickupAddressFragment)
        }
        binding.fullComposeView.setContent {
            SheetFullContent(this@PickupAddressFragment)
        }
        binding.footerComposeView.setContent {
            SheetFooterContent(this@PickupAddressFragment)
        }

        return binding.root
    }

    /**
     * Clears the shared preselected pickup and destination before base teardown. Because postValue
     * is used, the nulls arrive asynchronously.
     */
    override fun onDestroyView() {
        sharedViewModel.preSelectedPickup.postValue(null)
        sharedViewModel.preSelectedDestination.postValue(null)
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code is forwarded. The permissions and grant results are handled by the
        // base class alone.
        viewModel.pickupSelectionState.onRequestPermissionsResult(requestCode)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including the first one right after creation.
        viewModel.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores progress so onCreateView can replay it through onSlide.
        outState.putFloat(PickupAddressKeys.BOTTOM_SHEET_EXPANSION_PROGRESS, bottomSheetProgress)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removes every observer of events registered under this view's lifecycle owner, after
        // base setup in super.onViewCreated.
        viewModel.events.removeObservers(viewLifecycleOwner)
    }
}

/**
 * Bundle key for the saved sheet progress.
 */
private object PickupAddressKeys {
    const val BOTTOM_SHEET_EXPANSION_PROGRESS = "BOTTOM_SHEET_EXPANSION_PROGRESS"
}
