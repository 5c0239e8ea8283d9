/*
 * Lays out the side menu around the screen's own View, which is embedded through AndroidView. The
 * drawer has a header with the person's name and email that opens settings. Below it is one row
 * per visible MenuItem, with an icon, a title and an optional badge.
 */
package com.belronex.passengerapp.presentation.menu

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DrawerValue
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalDrawer
import androidx.compose.material.Text
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.asFlow
import menu.MenuState
import menu.MenuViewModel
import model.MenuItem

/**
 * The side menu as a drawer around the screen's own view; the drawer follows the view model's
 * isDrawerOpen, and closing it by hand tells the view model.
 */
@Composable
fun MenuScreen(viewModel: MenuViewModel, content: () -> View) {
    val state by viewModel.state.collectAsState()
    // remember keyed on viewModel keeps one Flow per view model, so recomposition does not
    // resubscribe; the value is false until the LiveData emits.
    val open by remember(viewModel) { viewModel.isDrawerOpen.asFlow() }.collectAsState(false)
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Re-runs whenever open changes; the open or close animation suspends inside the effect, and a
    // newer value cancels the one still running.
    LaunchedEffect(open) {
        if (open) drawerState.open() else drawerState.close()
    }
    LaunchedEffect(drawerState) {
        // Emits on each change of isClosed. The check on isDrawerOpen means a close the view model
        // asked for does not call closeMenu a second time.
        snapshotFlow { drawerState.isClosed }.collect { closed ->
            if (closed && viewModel.isDrawerOpen.value == true) viewModel.closeMenu()
        }
    }
    // Swipe gestures work only while open is true, so the drawer can be dragged shut but not
    // dragged open.
    ModalDrawer(drawerState = drawerState, gesturesEnabled = open, drawerContent = { MenuContent(state, viewModel.navigator::openSettings) }) {
        // The factory runs once to create the embedded view; content is not called again on
        // recomposition.
        AndroidView(factory = { content() }, modifier = Modifier.fillMaxSize())
    }
}

@Composable
private fun MenuContent(state: MenuState, openSettings: () -> Unit) {
    Column(Modifier.verticalScroll(rememberScrollState()).padding(vertical = 16.dp)) {
        // The signed-in person at the top opens the settings.
        Column(Modifier.fillMaxWidth().clickable(onClick = openSettings)) {
            state.name?.let { Text(it, style = MaterialTheme.typography.h6, modifier = Modifier.padding(horizontal = 16.dp)) }
            state.email?.let { Text(it, style = MaterialTheme.typography.body2, modifier = Modifier.padding(horizontal = 16.dp)) }
        }
        Spacer(Modifier.size(16.dp))
        // Items whose isVisible is false are skipped entirely.
        state.items.filter(MenuItem::isVisible).forEach { item -> MenuRow(item) }
    }
}

@Composable
private fun MenuRow(item: MenuItem) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().clickable(onClick = item.onClick).padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Image(painterResource(item.icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(16.dp))
        Text(stringResource(item.title))
        // A badge is shown only when it is present and visible, appended after the title in the
        // primary colour.
        item.badge?.takeIf { it.isVisible }?.let { Text("  ${it.text}", color = MaterialTheme.colors.primary) }
    }
}
