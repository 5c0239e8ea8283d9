/*
 * Gives the booking activity six composable slots. Most of them read a view model LiveData through
 * asFlow and collectAsState. The pickup location and the permission flag drive the locate-me
 * button, the pickup hint and the permission prompt. The loading and error visibilities drive the
 * loading text and the retry bar. The menu slot reads no state, and every button calls back into
 * the activity or its view models.
 */
package com.belronex.booking.presentation

import android.Manifest
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import com.beck.android.becktaxi.R

// The Compose areas of the booking screen around the map and its sheet.

/** Centres the map on the pickup, once the location may be used. */
@Composable
fun BookingTopContent(activity: BookingActivity) {
    // remember keyed by the activity keeps one flow across recompositions, so it is not
    // resubscribed each time. The initial false hides the button until the first value arrives.
    val granted by remember(activity) { activity.viewModel.locationPermissionGranted.asFlow() }.collectAsState(false)
    val pickup by remember(activity) { activity.viewModel.pickupLocation.asFlow() }.collectAsState(null)
    // Copied into a local so that the smart cast to non-null holds inside the click lambda, which
    // a delegated property does not allow.
    val location = pickup
    if (granted && location != null) {
        OutlinedButton(onClick = { activity.animateCamera(location, true) }, modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.booking_locate_me))
        }
    }
}

/** Says so while the screen loads. */
@Composable
fun BookingMiddleContent(activity: BookingActivity) {
    val loading by remember(activity) { activity.viewModel.loadingVisibility().asFlow() }.collectAsState(false)
    if (loading) {
        Text(stringResource(R.string.booking_loading), modifier = Modifier.padding(16.dp))
    }
}

/** Asks for the location while the app may not use it. */
@Composable
fun BookingBottomContent(activity: BookingActivity) {
    // Starts as true, so the prompt does not flash before the real permission value arrives.
    val granted by remember(activity) { activity.viewModel.locationPermissionGranted.asFlow() }.collectAsState(true)
    if (!granted) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.booking_location_permission_rationale))
            Button(onClick = {
                activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_PERMISSION_REQUEST)
            }) {
                Text(stringResource(R.string.booking_location_permission_allow))
            }
        }
    }
}

/** The menu button, below the status bar. */
@Composable
fun BookingOverlayContent(activity: BookingActivity) {
    Button(onClick = { activity.menuViewModel.openMenu() }, modifier = Modifier.padding(16.dp)) {
        Text(stringResource(R.string.booking_menu_button))
    }
}

/** The hint above the sheet until a pickup is known. */
@Composable
fun BookingSheetContent(activity: BookingActivity) {
    // The hint shows while pickupLocation is null, including before its first value.
    val pickup by remember(activity) { activity.viewModel.pickupLocation.asFlow() }.collectAsState(null)
    if (pickup == null) {
        Text(stringResource(R.string.booking_pickup_hint), style = MaterialTheme.typography.caption, modifier = Modifier.padding(8.dp))
    }
}

/** A retry bar when loading failed. */
@Composable
fun BookingFooterContent(activity: BookingActivity) {
    val failed by remember(activity) { activity.viewModel.errorVisibility().asFlow() }.collectAsState(false)
    if (failed) {
        // The bar stays while errorVisibility emits true.
        Button(onClick = { activity.viewModel.refresh() }, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.booking_retry))
        }
    }
}

/**
 * Request code that tags the location permission request when its result comes back to the
 * activity.
 */
private const val LOCATION_PERMISSION_REQUEST = 999
