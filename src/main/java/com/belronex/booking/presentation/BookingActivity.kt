/*
 * Hosts the booking flow: a Google map under a draggable bottom sheet, whose content is the first
 * child fragment of a navigation host, with several Compose areas around them. onCreate binds the
 * layout and starts the map loading. It then hands each LiveData of the view model to an observer
 * built with this activity, and registers a fragment-attach listener and a destination listener
 * that also receive this activity. The update methods here keep the pickup and destination pins,
 * the stop views, the nearby-vehicle markers and the driver marker in step with the latest state,
 * and skip a rebuild when the new state equals the last one. updateSheetForFragment, called from
 * onResume, lets the current sheet fragment decide the sheet's state, peek height, blocking, drag
 * handle and soft input mode. The map reference stays null until getMapAsync delivers it, so every
 * map call is null-guarded, and the MapView's lifecycle calls are forwarded from the activity's
 * own.
 */
package com.belronex.booking.presentation

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import base.BottomSheetContent
import booking.BookingDestinationListener
import booking.BookingFragmentAttachListener
import booking.BookingViewModel
import booking.CoverageZonesObserver
import booking.DestinationMarkerObserver
import booking.DriverLocationObserver
import booking.ExpandedSheetRunnable
import booking.LatLngInterpolator
import booking.MarkerAnimationListener
import booking.NavigationEventObserver
import booking.NearbyVehiclesObserver
import booking.PickupMarkerObserver
import booking.StopMarkersObserver
import booking.VehicleCameraMoveListener
import com.beck.android.becktaxi.booking.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belronex.booking.presentation.address.AddressForOfferFragment
import com.belronex.booking.presentation.address.AddressNoCoverageOnOfferErrorFragment
import com.belronex.booking.presentation.address.search.SearchDeliveryDestinationAddressFragment
import com.belronex.booking.presentation.address.search.SearchDeliveryPickupAddressFragment
import com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationDestinationAddressFragment
import com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationPickupAddressFragment
import com.belronex.booking.presentation.address.search.SearchPrebookingConfirmationViaAddressFragment
import com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationDateFragment
import com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationFlightTrackerFragment
import com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationFragment
import com.belronex.booking.presentation.confirmation.EditPrebookingConfirmationVehicleListFragment
import com.belronex.booking.presentation.confirmation.PrebookingConfirmationFragment
import com.belronex.booking.presentation.confirmation.cancellationreason.PrebookingConfirmationCancellationReasonListBottomSheetFragment
import com.belronex.booking.presentation.confirmation.cancellationreason.PrebookingConfirmationCustomCancellationReasonBottomSheetFragment
import com.belronex.booking.presentation.delivery.DeliveryOrderFragment
import com.belronex.booking.presentation.delivery.date.DeliveryDateBottomSheetFragment
import com.belronex.booking.presentation.delivery.editcard.DeliveryEditCardFragment
import com.belronex.booking.presentation.delivery.editcard.DeliveryEditCardPaymentValidationFragment
import com.belronex.booking.presentation.delivery.payment.DeliveryPaymentMethodListBottomSheetFragment
import com.belronex.booking.presentation.favourites.components.FavouriteActionsBottomSheetFragment
import com.belronex.booking.presentation.offer.OfferFragment
import com.belronex.booking.presentation.offer.coupon.OfferCouponListFragment
import com.belronex.booking.presentation.offer.customfields.CustomFieldDialogFragment
import com.belronex.booking.presentation.offer.date.OfferDateBottomSheetFragment
import com.belronex.booking.presentation.offer.editcard.OfferEditCardFragment
import com.belronex.booking.presentation.offer.editcard.OfferEditCardPaymentValidationFragment
import com.belronex.booking.presentation.offer.flighttracker.OfferFlightTrackerFragment
import com.belronex.booking.presentation.offer.notes.NotesDialogFragment
import com.belronex.booking.presentation.offer.offers.OfferVehicleListFragment
import com.belronex.booking.presentation.offer.payment.OfferPaymentMethodListBottomSheetFragment
import com.belronex.booking.presentation.pairing.codevalidation.PairingCodeValidationFragment
import com.belronex.booking.presentation.pairing.editcard.PairingEditCardFragment
import com.belronex.booking.presentation.pairing.editcard.PairingEditCardPaymentValidationFragment
import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment
import com.belronex.booking.presentation.pairing.finalization.destination.PairingDestinationFragment
import com.belronex.booking.presentation.pairing.finalization.payment.PairingFinalizationPaymentMethodListBottomSheetFragment
import com.belronex.booking.presentation.pairing.infoselection.PairingInfoSelectionFragment
import com.belronex.booking.presentation.pairing.paymentauthorization.PairingPaymentAuthorizationFragment
import com.belronex.booking.presentation.paymentauthorization.BookingPaymentAuthorizationFragment
import com.belronex.booking.presentation.paymentauthorization.DeliveryPaymentAuthorizationFragment
import com.belronex.booking.presentation.payments.components.DeliveryCreditCardActionsBottomSheetFragment
import com.belronex.booking.presentation.payments.components.OfferCreditCardActionsBottomSheetFragment
import com.belronex.booking.presentation.payments.components.PairingCreditCardActionsBottomSheetFragment
import com.belronex.booking.presentation.pickupaddress.PickupAddressFragment
import com.belronex.booking.presentation.rating.BookingPlayStoreRatingDialogFragment
import com.belronex.booking.presentation.rating.BookingRatingFragment
import com.belronex.booking.presentation.rating.RideTrackingRatingFragment
import com.belronex.booking.presentation.ridetracking.presentation.awaiting.AssigningDriverFragment
import com.belronex.booking.presentation.ridetracking.presentation.awaiting.WaitingConfirmationFragment
import com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.assigningdriver.AssigningDriverCancellationReasonListBottomSheetFragment
import com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.assigningdriver.AssigningDriverCustomCancellationReasonBottomSheetFragment
import com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.waitingconfirmation.WaitingConfirmationCancellationReasonListBottomSheetFragment
import com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.waitingconfirmation.WaitingConfirmationCustomCancellationReasonBottomSheetFragment
import com.belronex.booking.presentation.ridetracking.presentation.driverdetails.DriverDetailsFragment
import com.belronex.booking.presentation.ridetracking.presentation.driverdetails.call.RideTrackingCallBottomSheetFragment
import com.belronex.booking.presentation.ridetracking.presentation.driverdetails.cancellationreasons.DriverDetailsCancellationReasonListBottomSheetFragment
import com.belronex.booking.presentation.ridetracking.presentation.driverdetails.cancellationreasons.DriverDetailsCustomCancellationReasonBottomSheetFragment
import com.belronex.booking.presentation.ridetracking.presentation.pending.PendingRideTrackingFragment
import com.belronex.booking.presentation.ridetracking.presentation.tips.TipBottomSheetFragment
import com.belronex.passengerapp.presentation.screens.tipPostTrip.TipPostTripFragment
import com.belronex.passengerapp.presentation.screens.booking.prebooking.PrebookingPaymentAuthorizationFragment
import com.belronex.passengerapp.presentation.BlockableBottomSheetBehaviour
import com.belronex.passengerapp.presentation.menu.MenuBaseActivity
import common.FullSheetRunnable
import core.AppDependencies
import databinding.ActivityBookingBinding
import di.ComponentLookup
import events.Event
import injection.BookingComponent
import injection.DaggerBookingComponent
import insets.TopInsetsListener
import location.Coordinates
import mapviews.Blob
import markers.ListMarkerItem
import markers.LocationMarkerItem
import markers.MarkerAnchor
import markers.MarkerItem
import theme.AppTheme
import ui.SheetLayoutRunnable
import vehicles.NearbyVehicles

/**
 * The view model type is passed to the base class as a Class object. Most fields are public, so
 * the observer, listener and runnable classes that receive this activity can read and change them.
 */
class BookingActivity : MenuBaseActivity<BookingViewModel>(BookingViewModel::class.java) {

    lateinit var binding: ActivityBookingBinding
    lateinit var component: BookingComponent
    /**
     * Filled in onCreate by casting the sheet's behavior, so the layout must declare a
     * BlockableBottomSheetBehaviour on that view, or the cast fails at start-up.
     */
    lateinit var bottomSheetBehaviour: BlockableBottomSheetBehaviour<FrameLayout>
    /**
     * Stays null until the getMapAsync callback runs. Until then every marker, camera and listener
     * call below does nothing.
     */
    var googleMap: GoogleMap? = null

    /**
     * Markers currently on the map, or null when none is shown. Setting them back to null after
     * remove() lets the next update create a new marker instead of reusing a removed one.
     */
    var pickupMarker: Marker? = null
    var destinationMarker: Marker? = null
    var driverMarker: Marker? = null

    /**
     * The last states that were drawn. They are compared with equals to skip redrawing, and reset
     * to null when cleared so the next non-null state always redraws.
     */
    var destinationState: MarkerItem? = null
    var pickupState: MarkerItem? = null
    var stopsState: List<MarkerItem>? = null

    var routePairs: List<Pair<MarkerItem, MarkerItem>>? = null

    /**
     * Markers added for stops and nearby vehicles. They have to be removed from the map one by
     * one, since clearing these lists alone would leave them drawn.
     */
    val stopMarkers = mutableListOf<Marker>()
    val vehicleMarkers = mutableListOf<Marker>()

    /**
     * Coverage polygons drawn on the map. They are kept here so clearPolygons can remove each one
     * from the map before emptying the list.
     */
    val polygons = mutableListOf<Polygon>()

    var markerScale = 1f

    /**
     * Returning true from a marker click listener tells the map the click was handled, so the
     * default action of centering the camera and opening the info window is skipped.
     */
    val disabledMarkerClickListener = GoogleMap.OnMarkerClickListener { true }

    /**
     * Returning false lets the map run its default marker-click action.
     */
    val defaultMarkerClickListener = GoogleMap.OnMarkerClickListener { false }

    /**
     * Built once with this activity. updateNearbyVehicleMarkers only registers it on the map while
     * at least one nearby vehicle is reported.
     */
    val cameraMoveListener: GoogleMap.OnCameraMoveListener = VehicleCameraMoveListener(this)

    override fun injectActivity() {
        // The component is built from the application-wide dependencies found through
        // ComponentLookup. It is kept in a field so injectFragment can use it later for each
        // fragment.
        component = DaggerBookingComponent.builder()
                .appComponent(ComponentLookup.get(applicationContext, AppDependencies::class.java))
                .application(application)
                .build()
        // The factory and the menu view model both come from this component, so injection has to
        // run before either is used.
        viewModelFactory = component.viewModelFactory()
        menuViewModel = component.menuViewModel()
    }

    override fun injectFragment(fragment: Fragment) {
        // Each supported fragment type is routed to its own inject overload. The when has no else
        // branch, so a fragment type missing from this list is quietly left uninjected.
        when (fragment) {
            is PickupAddressFragment -> component.inject(fragment)
            is AddressForOfferFragment -> component.inject(fragment)
            is AddressNoCoverageOnOfferErrorFragment -> component.inject(fragment)
            is FavouriteActionsBottomSheetFragment -> component.inject(fragment)
            is OfferCreditCardActionsBottomSheetFragment -> component.inject(fragment)
            is DeliveryCreditCardActionsBottomSheetFragment -> component.inject(fragment)
            is PairingCreditCardActionsBottomSheetFragment -> component.inject(fragment)
            is OfferFragment -> component.inject(fragment)
            is OfferVehicleListFragment -> component.inject(fragment)
            is OfferPaymentMethodListBottomSheetFragment -> component.inject(fragment)
            is OfferCouponListFragment -> component.inject(fragment)
            is BookingPaymentAuthorizationFragment -> component.inject(fragment)
            is PendingRideTrackingFragment -> component.inject(fragment)
            is AssigningDriverFragment -> component.inject(fragment)
            is WaitingConfirmationFragment -> component.inject(fragment)
            is DriverDetailsFragment -> component.inject(fragment)
            is PrebookingConfirmationFragment -> component.inject(fragment)
            is EditPrebookingConfirmationFragment -> component.inject(fragment)
            is EditPrebookingConfirmationDateFragment -> component.inject(fragment)
            is EditPrebookingConfirmationVehicleListFragment -> component.inject(fragment)
            is EditPrebookingConfirmationFlightTrackerFragment -> component.inject(fragment)
            is OfferDateBottomSheetFragment -> component.inject(fragment)
            is DeliveryDateBottomSheetFragment -> component.inject(fragment)
            is CustomFieldDialogFragment -> component.inject(fragment)
            is OfferFlightTrackerFragment -> component.inject(fragment)
            is NotesDialogFragment -> component.inject(fragment)
            is OfferEditCardFragment -> component.inject(fragment)
            is OfferEditCardPaymentValidationFragment -> component.inject(fragment)
            is BookingRatingFragment -> component.inject(fragment)
            is RideTrackingRatingFragment -> component.inject(fragment)
            is RideTrackingCallBottomSheetFragment -> component.inject(fragment)
            is DeliveryOrderFragment -> component.inject(fragment)
            is SearchDeliveryDestinationAddressFragment -> component.inject(fragment)
            is SearchDeliveryPickupAddressFragment -> component.inject(fragment)
            is SearchPrebookingConfirmationDestinationAddressFragment -> component.inject(fragment)
            is SearchPrebookingConfirmationPickupAddressFragment -> component.inject(fragment)
            is SearchPrebookingConfirmationViaAddressFragment -> component.inject(fragment)
            is DeliveryPaymentMethodListBottomSheetFragment -> component.inject(fragment)
            is DeliveryPaymentAuthorizationFragment -> component.inject(fragment)
            is DeliveryEditCardFragment -> component.inject(fragment)
            is DeliveryEditCardPaymentValidationFragment -> component.inject(fragment)
            is TipBottomSheetFragment -> component.inject(fragment)
            is TipPostTripFragment -> component.inject(fragment)
            is BookingPlayStoreRatingDialogFragment -> component.inject(fragment)
            is DriverDetailsCancellationReasonListBottomSheetFragment -> component.inject(fragment)
            is DriverDetailsCustomCancellationReasonBottomSheetFragment -> component.inject(fragment)
            is WaitingConfirmationCancellationReasonListBottomSheetFragment -> component.inject(fragment)
            is WaitingConfirmationCustomCancellationReasonBottomSheetFragment -> component.inject(fragment)
            is AssigningDriverCancellationReasonListBottomSheetFragment -> component.inject(fragment)
            is AssigningDriverCustomCancellationReasonBottomSheetFragment -> component.inject(fragment)
            is PrebookingConfirmationCancellationReasonListBottomSheetFragment -> component.inject(fragment)
            is PrebookingConfirmationCustomCancellationReasonBottomSheetFragment -> component.inject(fragment)
            is PairingInfoSelectionFragment -> component.inject(fragment)
            is PairingFinalizationFragment -> component.inject(fragment)
            is PairingCodeValidationFragment -> component.inject(fragment)
            is PairingFinalizationPaymentMethodListBottomSheetFragment -> component.inject(fragment)
            is PairingDestinationFragment -> component.inject(fragment)
            is PairingPaymentAuthorizationFragment -> component.inject(fragment)
            is PairingEditCardFragment -> component.inject(fragment)
            is PairingEditCardPaymentValidationFragment -> component.inject(fragment)
            is PrebookingPaymentAuthorizationFragment -> component.inject(fragment)
        }
    }

    /**
     * Sheet state changes are ignored. Only the slide offset is passed on, and it goes to
     * whichever fragment is the current sheet content.
     */
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

        // BottomSheetBehavior reports slideOffset from 0 when collapsed to 1 when expanded, and
        // from 0 down to -1 while moving toward hidden. When no content fragment is present, the
        // call is skipped.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            getBottomSheetContent()?.onSlide(slideOffset)
        }
    }

    /**
     * The order matters here. The binding is inflated and the Compose areas are set before
     * setContentView, the behavior is looked up once the sheet view is attached, and the observers
     * are registered before the view model is started or the navigation state is replayed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Puts the window back to SOFT_INPUT_ADJUST_NOTHING. A sheet fragment can choose another
        // mode later through updateSheetForFragment.
        resetSoftInputMode()
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_booking, null, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.menuViewModel = menuViewModel
        // MapView has to receive onCreate with the saved state before getMapAsync is called. The
        // activity's other lifecycle methods forward to it further down.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync { map -> googleMap = map }
        // Each Compose area gets a reference to this activity and is wrapped in AppTheme.
        binding.composeTop.setContent { AppTheme { BookingTopContent(activity = this) } }
        binding.composeMiddle.setContent { AppTheme { BookingMiddleContent(activity = this) } }
        binding.composeBottom.setContent { AppTheme { BookingBottomContent(activity = this) } }
        binding.composeOverlay.setContent { AppTheme { BookingOverlayContent(activity = this) } }
        binding.composeSheet.setContent { AppTheme { BookingSheetContent(activity = this) } }
        binding.composeFooter.setContent { AppTheme { BookingFooterContent(activity = this) } }
        setContentView(binding.root)

        // BottomSheetBehavior.from requires the sheet view to be a child of a CoordinatorLayout
        // with a behavior set, which is why this runs after setContentView.
        bottomSheetBehaviour = BottomSheetBehavior.from(binding.activityBookingBottomSheet) as BlockableBottomSheetBehaviour<FrameLayout>
        (supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment)
                .apply {
                    // The attach listener sees every fragment the nav host adds, and the
                    // destination listener sees every navigation change. Both receive this
                    // activity.
                    childFragmentManager.addFragmentOnAttachListener(BookingFragmentAttachListener(this@BookingActivity))
                    navController.addOnDestinationChangedListener(BookingDestinationListener(this@BookingActivity))
                }
        // Every observer is bound to this activity's lifecycle, so it only receives values while
        // the activity is started, and it is removed on destroy.
        viewModel.navigationEvent.observe(this, NavigationEventObserver(this, 0))
        viewModel.pickupMarker.observe(this, PickupMarkerObserver(this, 0))
        viewModel.destinationMarker.observe(this, DestinationMarkerObserver(this, 0))
        viewModel.stopMarkers.observe(this, StopMarkersObserver(this, 0))
        viewModel.nearbyVehicles.observe(this, NearbyVehiclesObserver(this, 0))
        viewModel.driverLocation.observe(this, DriverLocationObserver(this, 0))
        viewModel.coverageZones.observe(this, CoverageZonesObserver(this, 0))
        bottomSheetBehaviour.addBottomSheetCallback(bottomSheetCallback)

        // A fresh launch starts the view model. After recreation the view model is only asked to
        // replay its current navigation state, so the observer above can rebuild the screen.
        if (savedInstanceState == null) {
            viewModel.start()
        } else {
            with(viewModel) { navigationEvent.postValue(Event(getNavigationState())) }
            // Posted to the view's queue so the margin is applied once the restored layout has run
            // and the sheet's peek height is known.
            binding.root.post { updateBottomSheetMargin() }
        }

        val topElements = binding.activityBookingTopElements
        // The top elements react to window insets through TopInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(topElements, TopInsetsListener(topElements))
    }

    fun updateDestinationMarker(activityState: LocationMarkerItem?) {
        // A null state clears the destination pin's view and marker and forgets the last state. The
        // next non-null state then always rebuilds the view.
        if (activityState == null) {
            binding.pinContainer.removeAllViews()
            destinationMarker?.remove()
            destinationMarker = null
            destinationState = null
            return
        }
        // Equal states are skipped, so a repeated emission does not tear down and recreate the pin
        // view. A different state replaces the single child of pinContainer.
        if (destinationState != activityState) {
            destinationState = activityState
            binding.pinContainer.removeAllViews()
            binding.pinContainer.addView(
                    Blob(this, activityState, SelectedMarkerUpdater(activityState, this, activityState))
            )
        }
    }

    /**
     * Does the same as updateDestinationMarker, but for the pickup pin in pickupContainer, using a
     * PrimaryMarkerUpdater instead of a SelectedMarkerUpdater.
     */
    fun updatePickupMarker(activityState: LocationMarkerItem?) {
        if (activityState == null) {
            binding.pickupContainer.removeAllViews()
            pickupMarker?.remove()
            pickupMarker = null
            pickupState = null
            return
        }
        // A new Blob is only built when the state is not equal to the last one drawn.
        if (pickupState != activityState) {
            pickupState = activityState
            binding.pickupContainer.removeAllViews()
            binding.pickupContainer.addView(
                    Blob(this, activityState, PrimaryMarkerUpdater(activityState, this, activityState))
            )
        }
    }

    /**
     * Keeps the top Compose area clear of the collapsed sheet by using the sheet's current peek
     * height as its bottom margin.
     */
    fun updateBottomSheetMargin() {
        val layoutParams = (binding.composeTop.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = bottomSheetBehaviour.peekHeight
        }
        // The params are assigned again, not only changed in place, so that the view requests a
        // new layout.
        binding.composeTop.layoutParams = layoutParams
    }

    /**
     * Each polygon is removed from the map before the list is emptied. The list is then ready for
     * the next set of coverage zones.
     */
    fun clearPolygons() {
        polygons.forEach { polygon -> polygon.remove() }
        polygons.clear()
    }

    /**
     * Builds marker options with a car icon sized for the current zoom band. It returns null when
     * the drawable resource cannot be loaded, and callers then add no marker.
     */
    fun buildDriverMarkerOptions(coordinates: Coordinates, bearing: Float?): MarkerOptions? {
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_driver_car)
        return if (drawable != null) {
            // Before the map is ready, the configured default zoom is used so that zoomScale still
            // picks a band.
            val zoom = googleMap?.cameraPosition?.zoom ?: resources.getInteger(R.integer.default_map_zoom).toFloat()
            val scale = zoomScale(zoom)
            val build = MarkerOptions()
                    .position(LatLng(coordinates.latitude, coordinates.longitude))
                    .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                    (drawable as? BitmapDrawable)?.run {
                                        // The scale divides the intrinsic size. For example, a 96
                                        // by 64 pixel drawable at scale 2 gives a 48 by 32 pixel
                                        // icon, and toInt() truncates any fraction.
                                        val width = drawable.intrinsicWidth.div(scale).toInt()
                                        val height = drawable.intrinsicHeight.div(scale).toInt()
                                        // If the target size already matches the bitmap, the
                                        // bitmap is reused as it is, which avoids a scaled copy.
                                        if (width == bitmap.width && height == bitmap.height) {
                                            bitmap
                                        } else {
                                            Bitmap.createScaledBitmap(bitmap, width, height, true)
                                        }
                                    } ?: run {
                                        // A drawable that is not a BitmapDrawable is drawn into a
                                        // new bitmap. Its current bounds are saved first, because
                                        // drawing requires setting them to the target size.
                                        val bounds = drawable.bounds
                                        val left = bounds.left
                                        val top = bounds.top
                                        val right = bounds.right
                                        val bottom = bounds.bottom
                                        val width = drawable.intrinsicWidth.div(scale).toInt()
                                        val height = drawable.intrinsicHeight.div(scale).toInt()
                                        // The bitmap is ARGB_8888 so the transparent parts of the
                                        // icon stay transparent.
                                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                                            drawable.setBounds(0, 0, width, height)
                                            drawable.draw(Canvas(it))
                                            // The saved bounds are put back, so this drawable
                                            // instance is left as it was found.
                                            drawable.setBounds(left, top, right, bottom)
                                        }
                                    }
                            )
                    )
            // rotation() returns the same builder, so both branches give back build. A null
            // bearing keeps the default rotation.
            bearing?.run { build.rotation(this) } ?: build
        } else {
            null
        }
    }

    /**
     * Bottom map padding. While the sheet is visible, half the anchors' measured height is added
     * to the peek height; for example, anchors 81 px tall and a peek of 300 px give 40 + 300 =
     * 340.
     */
    fun getMapPaddingBottom() = if (isSheetVisible()) {
        getAnchorsHalfHeight() + bottomSheetBehaviour.peekHeight
    } else {
        bottomSheetBehaviour.peekHeight
    }

    /**
     * Only the first child of the nav host is checked. The result is null when there is no nav
     * host, the host has no child, or the first child does not implement BottomSheetContent.
     */
    fun getBottomSheetContent(): BottomSheetContent<*>? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host)
        val fragments = navHostFragment?.childFragmentManager?.fragments
        // getOrNull keeps an empty fragment list from throwing.
        val fragment = fragments?.getOrNull(0)
        return fragment as? BottomSheetContent<*>
    }

    /**
     * Activity results go to the first child fragment of the nav host, and no other child receives
     * them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host)
        val fragments = navHostFragment?.childFragmentManager?.fragments
        // Forwarding happens before the location check, so the fragment sees the result first.
        fragments?.getOrNull(0)?.onActivityResult(requestCode, resultCode, data)
        // Location permission is checked again after the location requests.
        if (requestCode == BookingViewModel.LOCATION_REQUEST || requestCode == BookingViewModel.LOCATION_SETTINGS_REQUEST) {
            viewModel.checkLocationPermission()
        }
    }

    /**
     * Uses the measured height, so the value is 0 until the anchors have been measured. Integer
     * division drops the odd pixel.
     */
    fun getAnchorsHalfHeight(): Int = binding.activityBookingBottomSheetAnchors.measuredHeight / 2

    /**
     * The sheet counts as visible only when a pickup location is set and the current content
     * reports pickup mode. A missing content fragment counts as not visible.
     */
    fun isSheetVisible(): Boolean {
        val value = viewModel.pickupLocation.value
        return if (value == null) {
            false
        } else {
            getBottomSheetContent()?.isPickupMode() ?: false
        }
    }

    /**
     * Top padding for the map. With a draggable sheet, it adds the status bar inset, the top
     * elements, a small padding and, while the sheet is visible, half the anchors. Otherwise it
     * uses only the inset and the small padding.
     */
    fun getSystemInsetPadding(): Int {
        val systemWindowInsetTop = window.decorView.rootWindowInsets.systemWindowInsetTop
        val bottomSheetContent = getBottomSheetContent()
        // The == true comparison treats a missing content fragment the same as one that cannot be
        // dragged.
        return if (bottomSheetContent?.isBottomSheetDraggable() == true) {
            systemWindowInsetTop +
                    binding.activityBookingTopElements.measuredHeight +
                    resources.getDimension(com.beck.android.becktaxi.R.dimen.padding_xsmall).toInt() +
                    if (isSheetVisible()) getAnchorsHalfHeight() else 0
        } else {
            systemWindowInsetTop +
                    resources.getDimension(com.beck.android.becktaxi.R.dimen.padding_xsmall).toInt()
        }
    }

    /**
     * Maps a zoom level to an icon divisor in three bands taken from integer resources. A null
     * zoom falls back to the default scale, just like a zoom above the normal level.
     */
    fun zoomScale(zoom: Float?): Float = zoom?.run {
        when {
            // The middle band is open at the medium level and closed at the normal level. A zoom
            // exactly equal to the medium level therefore falls through to the small scale on the
            // next branch.
            this <= resources.getInteger(R.integer.normal_map_zoom_level) &&
                    this > resources.getInteger(R.integer.medium_map_zoom_level) -> resources.getInteger(R.integer.medium_zoom_scale).toFloat()
            // This is reached only for zooms at or below the medium level, because the first
            // branch has already taken the higher ones.
            this <= resources.getInteger(R.integer.medium_map_zoom_level) -> resources.getInteger(R.integer.small_zoom_scale).toFloat()
            else -> resources.getInteger(R.integer.default_zoom_scale).toFloat()
        }
    } ?: resources.getInteger(R.integer.default_zoom_scale).toFloat()

    override fun onDestroy() {
        // The MapView is destroyed before the activity's own teardown.
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    /**
     * setIntent makes getIntent() return the new intent. onResume, which follows, passes it to the
     * view model, and the flag tells the view model that it is new.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.newIntentReceived = true
    }

    /**
     * Pausing restores the default soft input mode, pauses the map and stops the view model's
     * refresh timer. onResume starts them again through refresh.
     */
    override fun onPause() {
        super.onPause()
        resetSoftInputMode()
        binding.mapView.onPause()
        viewModel.refreshTimer.stop()
    }

    /**
     * The location permission is checked again after any permission result, whatever the request
     * code was.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.checkLocationPermission()
    }

    /**
     * The sheet is matched to the current fragment before the map resumes and before the view
     * model refreshes and processes the current intent.
     */
    override fun onResume() {
        super.onResume()
        updateSheetForFragment()
        binding.mapView.onResume()
        viewModel.refresh()
        viewModel.onNewIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The map state is written into the same bundle before super saves the rest of the
        // activity state. onCreate reads it back through mapView.onCreate.
        binding.mapView.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * onStart and onStop only forward to the MapView, after the activity's own handling.
     */
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    /**
     * Applies the current content fragment's sheet settings. It does nothing when there is no
     * BottomSheetContent, and it resets hideability before applying the requested state.
     */
    fun updateSheetForFragment() {
        val sheetFragment = getBottomSheetContent() ?: return
        // Hiding is turned off first, so only the HIDDEN branch below can let the sheet hide.
        bottomSheetBehaviour.isHideable = false
        // The drag handle is shown only when the content reports that it has a bottom sheet.
        // updateBlocking uses the same flag to lock dragging.
        binding.activityBookingBottomSheetDragHandle.visibility = if (getBottomSheetContent()?.hasBottomSheet() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateBlocking()
        when (sheetFragment.getSheetState()) {
            // Expanded and full states are applied in posted runnables, so they run after the
            // fragment's view has been laid out.
            BottomSheetState.EXPANDED -> sheetFragment.getView()?.let { view ->
                view.post(ExpandedSheetRunnable(this, sheetFragment, view))
            }
            BottomSheetState.FULL -> sheetFragment.getView()?.post(FullSheetRunnable(this, 2))
            BottomSheetState.COLLAPSED -> {
                // Reads the display height in pixels on each call.
                val screenHeight = DisplayMetrics().run {
                    windowManager.defaultDisplay.getMetrics(this)
                    heightPixels
                }
                // Collapsed sheets peek at 30 % of the screen height. For example, 2000 px gives
                // 600 px, and toInt() truncates any fraction.
                bottomSheetBehaviour.peekHeight = (screenHeight * 0.3).toInt()
                bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                viewModel.onBottomSheetSettled()
            }
            // Hiding needs isHideable set to true and a peek of 0 before the state is set to
            // STATE_HIDDEN.
            BottomSheetState.HIDDEN -> {
                bottomSheetBehaviour.apply {
                    isHideable = true
                    peekHeight = 0
                    state = BottomSheetBehavior.STATE_HIDDEN
                }
                viewModel.onBottomSheetSettled()
            }
        }
        // A soft input mode from the fragment is applied to the window. Without one, the mode goes
        // back to SOFT_INPUT_ADJUST_NOTHING.
        sheetFragment.getSoftInputMode()?.let { inputMode -> window?.setSoftInputMode(inputMode.toInt()) }
                ?: resetSoftInputMode()
        // The final layout runnable is also posted, so it runs after the view's pending layout.
        sheetFragment.getView()?.post(SheetLayoutRunnable(this, 2))
    }

    /**
     * Dragging is blocked whenever the current content has no bottom sheet, and also when there is
     * no content fragment at all.
     */
    fun updateBlocking() {
        val hasSheet = getBottomSheetContent()?.hasBottomSheet() ?: false
        bottomSheetBehaviour.blocked = hasSheet.not()
    }

    /**
     * The banner hooks of the base class return the sheet as the banner's parent and its anchors
     * view as the banner's anchor.
     */
    override fun bannerParent(): View = binding.activityBookingBottomSheet

    override fun bannerAnchor(): View = binding.activityBookingBottomSheetAnchors

    /**
     * With ADJUST_NOTHING, the window is neither resized nor panned when the keyboard opens.
     */
    fun resetSoftInputMode() = window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

    // Horizontal and vertical anchor of a marker icon for the given anchor position
    fun getMarkerAnchor(anchor: MarkerAnchor): Pair<Float, Float> = when (anchor) {
        // Anchors are fractions of the icon size measured from its top-left corner. 0.5 centers
        // the icon horizontally, and 0.1 or 0.9 puts the anchor near its top or bottom edge.
        MarkerAnchor.TOP -> 0.5f to 0.1f
        MarkerAnchor.BOTTOM -> 0.5f to 0.9f
    }

    /**
     * Animates the camera to the coordinates over 500 ms. It either uses the default zoom or keeps
     * the current zoom, and it does nothing while the map is not ready.
     */
    fun animateCamera(coordinates: Coordinates, useDefaultZoom: Boolean, callback: GoogleMap.CancelableCallback? = null) {
        val initialPositionBuilder = CameraPosition.Builder()
                .target(LatLng(coordinates.latitude, coordinates.longitude))
        // If useDefaultZoom is false and there is no map yet, no zoom is set. That case never
        // matters, because the animate call below is also skipped without a map.
        if (useDefaultZoom) {
            initialPositionBuilder.zoom(resources.getInteger(R.integer.default_map_zoom).toFloat())
        } else {
            googleMap?.cameraPosition?.let { position -> initialPositionBuilder.zoom(position.zoom) }
        }
        val position = initialPositionBuilder.build()
        // The optional callback is handed to the map, which calls it when the animation finishes
        // or is cancelled.
        googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position), 500, callback)
    }

    fun updateNearbyVehicleMarkers(state: NearbyVehicles) {
        // The camera move listener is registered only while vehicles are reported, and it is
        // removed when the list is empty.
        if (state.vehicles.isNotEmpty()) {
            googleMap?.setOnCameraMoveListener(cameraMoveListener)
        } else {
            googleMap?.setOnCameraMoveListener(null)
        }
        // Marker tags combine the vehicle id with the zoom scale the icon was drawn for
        val currentTags: List<Any?> = state.vehicles.map { update -> update.id + zoomScale(googleMap?.cameraPosition?.zoom) }
        // This keeps only markers whose tag still matches a vehicle at the current scale. Markers
        // for vehicles no longer reported, or drawn at another scale, are removed from the map and
        // from vehicleMarkers.
        val staleMarkers = vehicleMarkers.filter { marker -> !currentTags.contains(marker.tag) }
        // Stale markers are removed from the map first, and only then from the list, so that none
        // stays drawn.
        staleMarkers.forEach { marker -> marker.remove() }
        vehicleMarkers.removeAll(staleMarkers)
        // Vehicles without coordinates are skipped. Their tag is still in currentTags, though, so
        // an existing marker for them stays where it was.
        state.vehicles.forEach { update ->
            update.coordinates?.run {
                // When the zoom has moved into another scale band, no tag matches, so every
                // vehicle falls into the creation branch and gets an icon of the new size.
                vehicleMarkers.find { marker -> marker.tag == update.id + zoomScale(googleMap?.cameraPosition?.zoom) }?.run {
                    val end = LatLng(latitude, longitude)
                    val endRotation = update.bearing
                    val start = position
                    val startRotation = rotation
                    val interpolator = LatLngInterpolator()
                    // A matching marker is animated from its current position and rotation to the
                    // reported ones over 10 seconds. MarkerAnimationListener receives the
                    // interpolator and both end points.
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 10000L
                        addUpdateListener(MarkerAnimationListener(this@run, interpolator, start, end, endRotation, startRotation))
                    }.start()
                } ?: run {
                    // No marker is added when the drawable is missing or the map is not ready, and
                    // the next update tries again.
                    buildDriverMarkerOptions(this, update.bearing)
                            ?.run {
                                // New markers start fully transparent, so the fade-in below can
                                // pick them out by an alpha of 0.
                                alpha(0f)
                                googleMap?.addMarker(this)?.let { marker ->
                                    marker.tag = update.id + zoomScale(googleMap?.cameraPosition?.zoom)
                                    vehicleMarkers.add(marker)
                                }
                                // This fades the markers still transparent, the one just added,
                                // from 0 to 1 over one second; markers already shown stay as they are.
                                vehicleMarkers.filter { it.alpha == 0f }.forEach { markerTag ->
                                    ValueAnimator.ofFloat(0f, 1f).apply {
                                        duration = 1000L
                                        addUpdateListener { markerTag.alpha = it.animatedValue as Float }
                                    }.start()
                                }
                            }
                }
            }
        }
    }

    /**
     * Stop pins are drawn as Blob views in mapContainer, one per list item, and each is paired
     * with a MarkerAdder for this activity.
     */
    fun updateStopMarkers(currentList: List<ListMarkerItem>?) {
        // A null list removes every stop view and marker and resets stopsState, so the next list
        // is always drawn.
        if (currentList == null) {
            binding.mapContainer.removeAllViews()
            stopMarkers.forEach { marker -> marker.remove() }
            stopMarkers.clear()
            stopsState = null
            return
        }
        // The list is compared by value, so an equal list skips the rebuild of all stop views.
        if (stopsState != currentList) {
            // The new list is stored before the views are rebuilt, so an equal list arriving later
            // is skipped.
            stopsState = currentList
            binding.mapContainer.removeAllViews()
            stopMarkers.forEach { marker -> marker.remove() }
            // Every item in the list adds its own Blob view.
            currentList.forEach { driver ->
                binding.mapContainer.addView(
                        Blob(this, driver, MarkerAdder(driver, this))
                )
            }
        }
    }

    /**
     * A null position removes the driver marker. Otherwise an existing marker is animated to the
     * new position and a missing one is created.
     */
    fun updateDriverMarker(coordinates: Coordinates?, bearing: Float?) {
        if (coordinates == null) {
            driverMarker?.remove()
            driverMarker = null
            return
        }
        // The marker glides from its current position and rotation to the new ones over 5 seconds,
        // which is half the time used for nearby vehicles.
        driverMarker?.run {
            val end = LatLng(coordinates.latitude, coordinates.longitude)
            val start = position
            val startRotation = rotation
            val endRotation = bearing
            val interpolator = LatLngInterpolator()
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 5000L
                addUpdateListener(MarkerAnimationListener(this@run, interpolator, start, end, endRotation, startRotation))
            }.start()
        } ?: run {
            // When the options cannot be built or the map is not ready, driverMarker stays null
            // and the next update tries to create the marker again.
            buildDriverMarkerOptions(coordinates, bearing)?.run {
                googleMap?.addMarker(this)?.let {
                    driverMarker = it
                }
            }
        }
    }
}
