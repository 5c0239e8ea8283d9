/*
 * Runs the booking screen: it inflates a data-bound layout whose Compose panes, map view and
 * bottom sheet are driven by a BookingViewModel whose LiveData events carry functions that are
 * invoked with this activity. Map markers come from ComposeSnapshotView children added to marker
 * containers; each view's onDraw callback receives a rendered bitmap and adds a Google Maps
 * marker, storing the handle in the shared MarkerRegistry so later calls can move or remove it.
 * The bottom sheet's peek height, hideability and drag blocking are recomputed by applySheetState
 * on every nav-host destination or back stack change and on resume, based on the nav host's first
 * child fragment. Permission and activity results are passed on to fragments in that nav host.
 */
package com.belronex.passengerapp.presentation.screens.bookingactivity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.beck.android.becktaxi.R
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.mapsplatform.transportation.consumer.view.ConsumerController
import com.google.android.libraries.mapsplatform.transportation.consumer.view.ConsumerGoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belronex.passengerapp.presentation.BlockableBottomSheetBehaviour
import com.belronex.passengerapp.presentation.base.BottomSheetFragment
import com.belronex.passengerapp.presentation.base.PermissionFragment
import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressFragment
import booking.BaseBookingActivity
import booking.BookingState
import booking.BookingViewModel
import app.booking.BottomSheetLayoutRunnable
import app.booking.ComposeSnapshotView
import app.booking.MarkerRegistry
import booking.createDriverMarkerCoroutine
import booking.setupLiveDataObserversCoroutine
import booking.setupObserversCoroutine
import booking.showFleetSessionOnMapCoroutine
import bottomsheet.SheetState
import databinding.ActivityBookingBinding
import geo.LatLngPosition
import insets.TopElementsInsetsListener
import mapmodel.BookingSnapshot
import mapmodel.MapMarkerItem
import mapmodel.MarkerClickTag
import mapmodel.NearbyMarkerItem
import mapmodel.PointMarkerItem
import markeranchor.anchorOf
import markerutils.MarkerAnimator
import markerutils.MarkerOptionsFactory
import menumodel.MenuState
import theme.ScaffoldContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model type is fixed here, so every viewModel call below resolves against
 * BookingViewModel.
 */
class BookingActivity : BaseBookingActivity<BookingViewModel>() {

    /**
     * Holds the live marker and polygon handles that the setters below replace; each setter
     * removes the old handle from the map before dropping its reference.
     */
    val mapState = MarkerRegistry()
    lateinit var binding: ActivityBookingBinding
    /**
     * Every map call below goes through ?., so drawing or clearing before the map is assigned adds
     * nothing and throws nothing.
     */
    var map: ConsumerGoogleMap? = null
    var lastLatLng : LatLng? = null
    lateinit var bottomSheetBehaviour: BlockableBottomSheetBehaviour<FrameLayout>

    /**
     * Last item given to setPickupMarker; compared by equality so that passing an equal item again
     * skips the redraw.
     */
    private var pickupMarkerData: MapMarkerItem? = null
    private var destinationMarkerData: MapMarkerItem? = null
    /**
     * Last car list drawn; cleared to null so that an equal list passed later is drawn again.
     */
    private var nearbyMarkerData: List<MapMarkerItem>? = null
    private var routeSegments: List<Pair<MapMarkerItem, MapMarkerItem>>? = null
    /**
     * Built on first use in loadBookingMarkers, not at construction.
     */
    val lazyMapHelper = lazy {
        MarkerOptionsFactory(this)
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) { }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The slide offset from the Material bottom sheet runs from 0 (collapsed) to 1
            // (expanded), and from -1 to 0 between hidden and collapsed; it is forwarded to the
            // current page fragment unchanged.
            getCurrentPageFragment()?.setBottomSheetProgress(slideOffset)
        }
    }
    override fun bannerParent(): View = binding.activityBookingBottomSheet

    /**
     * The anchor's measured height is also what getSheetOffset halves.
     */
    override fun bannerAnchor(): View = binding.activityBookingBottomSheetAnchors


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(null)
        // Adjust-nothing is the default mode; applySheetState replaces it with the current
        // fragment's own soft input mode where that fragment supplies one.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_booking, null, false)

        binding.lifecycleOwner = this
        // The Compose contents are set before setContentView, so every pane is composed into the
        // bound views as soon as the hierarchy is attached.
        binding.activityBookingMapContent.setContent { ScaffoldContent { TopContent() } }
        // Holds the latest menu config as Compose state; the observer writes it, and
        // NavigationContent recomposes because it reads menuState.value inside the composable.
        val menuState = mutableStateOf(MenuState())
        viewModel.menuConfig.observe(this) { state ->
            menuViewModel.refreshMenuStatus(state)
            menuState.value = state
        }
        binding.activityBookingMenu.setContent { ScaffoldContent { NavigationContent(menuState.value) } }
        binding.activityBookingBottomSheetContent.setContent { ScaffoldContent { BottomSheetContent() } }
        binding.activityBookingMapOverlay.setContent { ScaffoldContent { MapOverlayContent() } }
        binding.activityBookingDriverInfo.setContent { ScaffoldContent { DriverContent() } }
        binding.activityBookingAddress.setContent { ScaffoldContent { AddressContent() } }
        binding.activityBookingTripInfo.setContent { ScaffoldContent { TripContent() } }
        setContentView(binding.root)

        // The cast needs the layout to declare a BlockableBottomSheetBehaviour on this sheet; any
        // other behaviour type throws ClassCastException here.
        bottomSheetBehaviour = BottomSheetBehavior.from(binding.activityBookingBottomSheet)
                as BlockableBottomSheetBehaviour<FrameLayout>

        // The behaviour registers the callback only once.
        bottomSheetBehaviour.addBottomSheetCallback(bottomSheetCallback)

        // The layout must contain a NavHostFragment with this id, or the cast throws.
        val navHost = supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment

        // Both listeners pass null so that each newly shown fragment gets its own default sheet
        // state.
        navHost.childFragmentManager.addOnBackStackChangedListener {
            applySheetState(null)
        }

        val navController = navHost.navController
        navController.addOnDestinationChangedListener { _, _, _ ->
            applySheetState(null)
        }

        // Each event is a function taking the activity, so the view model acts on views only while
        // an observer is active and never keeps the activity itself.
        viewModel.mapEvents.observe(this) { event -> event(this) }
        lifecycleScope.launch { setupObserversCoroutine(this@BookingActivity) }
        viewModel.markersUpdates.observe(this) { request -> request(this) }
        viewModel.resetEvents.observe(this) { flag -> flag(this) }
        viewModel.collapseEvents.observe(this) { event -> event(this) }
        viewModel.dismissEvents.observe(this) { flag -> flag(this) }
        lifecycleScope.launch { setupLiveDataObserversCoroutine(this@BookingActivity) }
        viewModel.onActivityCreated()
        binding.activityBookingTopElements.also {
            val insetsHandler = TopElementsInsetsListener(it)
            ViewCompat.setOnApplyWindowInsetsListener(it, insetsHandler)
        }
        // POST_NOTIFICATIONS exists only from API 33, so older devices skip the request; the
        // result comes back to onRequestPermissionsResult with code 2222.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        ) requestPermissions(
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            2222
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 2222 results go to the first PermissionFragment among the nav host's children, and
        // nothing is forwarded if there is none; every other code refreshes location instead.
        if (requestCode == 2222) {
            supportFragmentManager
                .findFragmentById(R.id.activity_booking_nav_host)
                ?.childFragmentManager
                ?.fragments
                ?.firstOrNull { frag -> frag is PermissionFragment }
                ?.run { this as PermissionFragment }
                ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else viewModel.refreshLocation()

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the result to the last child fragment of the nav host, which is the one added
        // most recently; with no children nothing is forwarded.
        supportFragmentManager
            .findFragmentById(R.id.activity_booking_nav_host)
            ?.childFragmentManager
            ?.fragments
            ?.let { fragments ->
                fragments.lastOrNull() ?:
                fragments.getOrNull(0)
            }?.onActivityResult(requestCode, resultCode, data)

        // The location requests refresh location here.
        if (requestCode == BookingViewModel.LOCATION_REQUEST || requestCode == BookingViewModel.LOCATION_SETTINGS_REQUEST){
            viewModel.refreshLocation()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The map view is not lifecycle-aware here, so low memory, state saving and similar
        // callbacks are passed to it by hand.
        binding.activityBookingMapView.onLowMemory()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Stores the new intent so that later intent reads see it rather than the launch intent,
        // and raises the view model's reload flag.
        setIntent(intent)
        viewModel.reloadRequested = true
    }


    override fun onSaveInstanceState(outState: Bundle) {
        binding.activityBookingMapView.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Location updates stop while paused; onResume reapplies the sheet state and calls
        // viewModel.refresh().
        viewModel.locationTracker.run {
            removeUpdates()
            stop()
        }
    }


    override fun onResume() {
        super.onResume()
        applySheetState(null)
        viewModel.refresh()
    }


    /**
     * Each polygon is hidden, then removed, and the list is emptied so that a second call removes
     * nothing twice.
     */
    fun clearPolygons() {
        mapState.polygons.forEach { polygon ->
            polygon.isVisible = false
            polygon.remove()
        }
        mapState.polygons.clear()
    }


    /**
     * The offset applies only when a pickup address and pickup position are both set and the
     * current page fragment reports pickup mode; any null fragment counts as not in pickup mode.
     */
    fun getSheetOffset() = when (
        viewModel.pickupAddress.value?.takeIf { viewModel.pickupPosition.value != null } != null &&
                getCurrentPageFragment()?.isPickupMode() == true
    ) {
        // Half the anchor height is added to the peek height. For example, an anchor of 200 px and
        // a peek of 300 gives 400. An automatic peek height reads -1, giving 99.
        true -> (binding.activityBookingBottomSheetAnchors.measuredHeight / 2).plus(
            bottomSheetBehaviour.peekHeight
        )

        // Outside pickup mode the offset is the peek height alone, e.g. 300 for a peek of 300 px.
        false -> bottomSheetBehaviour.peekHeight
    }


    /**
     * Treats the nav host's first child as the visible page; returns null when there is none or it
     * is not a BottomSheetFragment.
     */
    fun getCurrentPageFragment(): BottomSheetFragment<*>? {
        val primaryNavFragment = supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host)
        return primaryNavFragment?.childFragmentManager?.fragments?.getOrNull(0) as? BottomSheetFragment<*>
    }


    private val bookingState = BookingState()
    fun getMapVisibleHeight(): Int {
        // Uses 80% of the measured height, e.g. 1000 px gives 800; it reads 0 before the view is
        // laid out.
        return (binding.activityBookingMapContent.measuredHeight * 0.8).toInt()
    }


    /**
     * Passing null to each setter removes its map marker and snapshot views. Because id is null,
     * updateMarkerPosition removes the trip marker only when mapState.selectedId is non-null;
     * otherwise that call does nothing.
     */
    fun resetMapOverlays(resetCamera: Boolean = true, removeTerminalMarkers: Boolean = true) {
        setPickupMarker(null)
        setDestinationMarker(null)
        setNearbyMarkers(null)
        updateMarkerPosition(null, null, null)

        clearPolygons()

        if (removeTerminalMarkers) {
            setOriginMarker(null)
        }

        if (resetCamera) {
            // map.clear() removes every marker and shape from the map at once, including ones not
            // tracked in mapState.
            map?.clear()
        }
    }


    fun hasActiveSession() : Boolean {
        // The controller is only assigned once the consumer SDK is ready
        if (::consumerSdkController.isInitialized) {
            // A non-null active session means the consumer controller is currently showing a
            // session.
            return consumerSdkController.activeSession != null
        }
        return false
    }


    var pendingMarkerOptions: MarkerOptions? = null
    lateinit var consumerSdkController: ConsumerController


    fun updateMapBottomMargin() {
        val params = binding.activityBookingMapContent.layoutParams as ConstraintLayout.LayoutParams
        // The margin matches the peek height, which reads -1 when it is automatic.
        params.bottomMargin = bottomSheetBehaviour.peekHeight
        // Assigning the params back is what makes the view take the new margin and lay out again.
        binding.activityBookingMapContent.layoutParams = params
    }


    /**
     * Does nothing unless the nav host's first child is a BottomSheetFragment; a null state falls
     * back to that fragment's default.
     */
    fun applySheetState(state: SheetState?) {
        getCurrentPageFragment()?.let { fragment ->
            bottomSheetBehaviour.apply {
                // Hideability is reset first, so only the HIDDEN branch leaves the sheet hideable.
                isHideable = false
            }

            // Only the pickup address page shows the drag handle and lets the user drag the sheet;
            // every other page blocks dragging.
            binding.activityBookingBottomSheetDragHandle.visibility = when (getCurrentPageFragment() is PickupAddressFragment) {
                true -> {
                    bottomSheetBehaviour.blocked = false
                    View.VISIBLE
                }
                false -> {
                    bottomSheetBehaviour.blocked = true
                    View.GONE
                }
            }

            when (state ?: fragment.defaultSheetState()) {
                // The layout step runs 500 ms later and only if the fragment already has a view;
                // without a view nothing is scheduled.
                SheetState.PERMISSION_PROMPT -> {
                    fragment.view?.let { fragmentView ->
                        fragmentView.postDelayed(
                            BottomSheetLayoutRunnable(this, fragment, fragmentView),
                            500
                        )
                    }
                }

                SheetState.DETAILS_VIEW -> {
                    // Posted so the margin and the resize notice run after the fragment view's
                    // next layout pass.
                    fragment.view?.post {
                        updateMapBottomMargin()
                        viewModel.onBottomSheetResized()
                    }
                }

                SheetState.ADDRESS_SEARCH -> {
                    // The peek height is 30% of the display height, e.g. a 2000 px display gives
                    // 600 px, and the sheet collapses to it.
                    val height = (DisplayMetrics().run {
                        windowManager.defaultDisplay.getMetrics(this)
                        heightPixels
                    } * 0.3).toInt()

                    bottomSheetBehaviour.apply {
                        peekHeight = height
                        this.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    viewModel.onBottomSheetResized()
                }

                SheetState.HIDDEN -> {
                    bottomSheetBehaviour.apply {
                        isHideable = true
                        // A 1 px peek height keeps the collapsed sheet all but invisible while it
                        // stays hideable.
                        peekHeight = 1
                        this.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    viewModel.onBottomSheetResized()
                }
            }

            // The fragment's own soft input mode wins; without one the window falls back to
            // adjust-nothing, so a mode set by an earlier page does not carry over.
            fragment.softInputMode()?.let { softInputMode ->
                window?.let { activityWindow ->
                    activityWindow.setSoftInputMode(softInputMode.toInt())
                }
            } ?: window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

            // Every branch ends with this posted margin update, so the map margin follows whatever
            // peek height the branch set.
            fragment.view?.post { updateMapBottomMargin() }
        }
    }


    /**
     * A non-null marker with a position places or moves the origin marker; a null marker, or one
     * without a position, removes it and its snapshot views.
     */
    fun setOriginMarker(marker: PointMarkerItem?) {
        marker?.position?.let { position ->
            mapState.apply {
                // When a marker already exists it is only moved; its icon and title stay as first
                // drawn.
                driverMarker?.let { ex ->
                    ex.position = LatLng(position.latitude, position.longitude)
                } ?: run {
                    // The marker is added only after the snapshot view renders its bitmap; onDraw
                    // runs once the view is attached, so driverMarker stays null until then.
                    binding.activityBookingJobMarkerContainer.addView(ComposeSnapshotView(
                        context = this@BookingActivity,
                        data = marker,
                        isVisible = { true },
                        onDraw = {
                            map?.addMarker(
                                MarkerOptions().position(LatLng(position.latitude, position.longitude))
                                    .icon(BitmapDescriptorFactory.fromBitmap(it)).run {
                                        title(getString(R.string.job_nearby_marker_text))
                                        // The icon's top-left corner sits on the position, unlike
                                        // the centred car icons.
                                        anchor(0f,0f)
                                    }
                            ).also { marker ->
                                driverMarker = marker
                            }
                        }
                    ))
                }
            }
        } ?: run {
            mapState.apply {
                driverMarker?.remove()
                driverMarker = null
            }
            binding.activityBookingJobMarkerContainer.removeAllViews()
        }
    }


    fun setPickupMarker(marker: PointMarkerItem?) {
        // Only an item not equal to the last one is drawn, so repeated calls with the same item
        // leave the current marker alone.
        marker?.let { mapMarker ->
            if (pickupMarkerData != mapMarker) {
                pickupMarkerData = mapMarker
                // The last marker's snapshot view goes, so only the current one draws.
                binding.activityBookingPickupMarkerContainer.removeAllViews()
                binding.activityBookingPickupMarkerContainer.addView(ComposeSnapshotView(
                    context = this@BookingActivity,
                    data = marker,
                    isVisible = { pickupMarkerData != null },
                    onDraw = {
                        val coordinates = mapMarker.position
                        val anchor = anchorOf(mapMarker.anchorType)
                        if (coordinates != null) {
                            // The previous pickup marker is removed before the new one is added,
                            // so at most one pickup marker is stored in mapState at a time.
                            mapState.pickupMarker?.remove()
                            map?.addMarker(
                                MarkerOptions().position(
                                    LatLng(coordinates.latitude, coordinates.longitude)
                                ).anchor(anchor.first, anchor.second)
                                    .icon(BitmapDescriptorFactory.fromBitmap(it))
                                    .zIndex(Float.MAX_VALUE)
                            ).also { marker ->
                                mapState.pickupMarker = marker
                                mapState.pickupMarker?.title = mapMarker.title
                                // The click handler is stored on the marker as a MarkerClickTag,
                                // or the tag is set to null when the item has no handler.
                                mapState.pickupMarker?.tag = mapMarker.onClick?.let {
                                    MarkerClickTag(it)
                                }
                            }
                        } else {
                            // A missing position clears both the marker and the stored item, so an
                            // equal item passed later is drawn again.
                            mapState.pickupMarker?.remove()
                            mapState.pickupMarker = null
                            pickupMarkerData = null
                        }
                    }
                ))
            }
        } ?: run {
            // A null item removes the marker, its stored data and its snapshot views.
            mapState.pickupMarker?.remove()
            mapState.pickupMarker = null
            pickupMarkerData = null
            binding.activityBookingPickupMarkerContainer.removeAllViews()
        }
    }


    /**
     * Follows the same rules as setPickupMarker, using the destination container and fields.
     */
    fun setDestinationMarker(marker: PointMarkerItem?) {
        marker?.let { mapMarker ->
            if (destinationMarkerData != mapMarker) {
                destinationMarkerData = mapMarker
                binding.activityBookingDestinationMarkerContainer.removeAllViews()
                binding.activityBookingDestinationMarkerContainer.addView(ComposeSnapshotView(
                    context = this@BookingActivity,
                    data = marker,
                    isVisible = { destinationMarkerData != null },
                    onDraw = {
                        val position = mapMarker.position
                        val anchor = anchorOf(mapMarker.anchorType)
                        if (position != null) {
                            // Replaces any earlier destination marker; the maximum z-index keeps
                            // it above markers with a lower z-index.
                            mapState.destinationMarker?.remove()
                            map?.addMarker(
                                    MarkerOptions().position(
                                        LatLng(position.latitude, position.longitude)
                                    ).anchor(anchor.first, anchor.second)
                                    .icon(BitmapDescriptorFactory.fromBitmap(it))
                                    .zIndex(Float.MAX_VALUE)
                            ).also { marker ->
                                mapState.destinationMarker = marker
                                mapState.destinationMarker?.title = mapMarker.title
                                mapState.destinationMarker?.tag = mapMarker.onClick?.let {
                                    MarkerClickTag(
                                        it
                                    )
                                }
                            }
                        } else {
                            mapState.destinationMarker?.remove()
                            mapState.destinationMarker = null
                            destinationMarkerData = null
                        }
                    }
                ))
            }
        } ?: run {
            mapState.destinationMarker?.remove()
            mapState.destinationMarker = null
            destinationMarkerData = null
            binding.activityBookingDestinationMarkerContainer.removeAllViews()
        }
    }


    fun updateMarkerPosition(
        position: LatLngPosition?,
        rotation: Float?,
        id: String?
    ) {
        // With no position and an id other than mapState.selectedId, the trip marker is removed;
        // with no position and the same id, nothing changes.
        if (position == null && id != mapState.selectedId) {
            mapState.tripMarker?.remove()
            mapState.tripMarker = null
        } else {
            position?.let { latLngPosition ->
                mapState.apply {
                    // An existing trip marker glides to the new position over 5 seconds; rotation
                    // is not passed to the animation, and selectedId keeps its old value.
                    tripMarker?.let { marker ->
                        MarkerAnimator.animate(
                            marker = marker,
                            toPosition = LatLng(latLngPosition.latitude, latLngPosition.longitude),
                            durationInMs = 5000L
                        )
                    } ?: run {
                        // Without a trip marker, creation runs in a coroutine, while selectedId is
                        // set at once, before that coroutine has run.
                        lifecycleScope.launch {
                            createDriverMarkerCoroutine(
                                position = latLngPosition,
                                rotation = rotation,
                                selectedId = id
                            )
                        }

                        mapState.selectedId = id
                    }
                }
            }
        }
    }


    fun setNearbyMarkers(markers: List<NearbyMarkerItem>?) {
        // Cars listed before the map is ready are not kept, so that the same cars listed again reach it.
        markers?.takeIf { map != null }?.let { items ->
            if (nearbyMarkerData != items) {
                nearbyMarkerData = items
                // A changed list replaces all cars: old markers and snapshot views go before the
                // new ones are added.
                mapState.nearbyMarkers.forEach { it.remove() }
                mapState.nearbyMarkers.clear()
                binding.activityBookingNearbyMarkerContainer.removeAllViews()
                items.forEach { marker ->
                    binding.activityBookingNearbyMarkerContainer.addView(ComposeSnapshotView(
                        context = this@BookingActivity,
                        data = marker,
                        isVisible = { nearbyMarkerData != null },
                        onDraw = {
                            marker.position?.let { position ->
                                map?.addMarker(
                                    MarkerOptions().position(
                                        LatLng(position.latitude, position.longitude)
                                    ).icon(BitmapDescriptorFactory.fromBitmap(it)).run {
                                        // Car icons are centred on their position.
                                        anchor(0.5f, 0.5f)
                                    }

                                )
                            }?.apply { tag = marker.onClick?.let { MarkerClickTag(it) } }
                                ?.also { marker ->
                                    mapState.nearbyMarkers += marker
                                }
                        }
                    ))
                }
            }
        } ?: run {
            // Like the update path, clearing also empties nearbyMarkers and removes the snapshot
            // views.
            mapState.nearbyMarkers.forEach { it.remove() }
            mapState.nearbyMarkers.clear()
            nearbyMarkerData = null
            binding.activityBookingNearbyMarkerContainer.removeAllViews()
        }
    }


    private suspend fun loadBookingMarkers(snapshot: BookingSnapshot) {
        // Marker options are built around the snapshot's location, or around 0,0 when the snapshot
        // has none, and stored for later use.
        pendingMarkerOptions = lazyMapHelper.value.create(
            context = this@BookingActivity,
            center = snapshot.location?.position ?: LatLngPosition(0.0, 0.0),
            connector = null,
            label = snapshot.location?.label
        )

        // The fleet session is shown on the main thread, whatever dispatcher called this function.
        withContext(Dispatchers.Main) {
            showFleetSessionOnMapCoroutine(snapshot)
        }
    }

}
