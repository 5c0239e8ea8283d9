package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow

/** The LiveData's value as Compose state (the compose runtime-livedata artifact is not served). */
@Composable
fun <T : R, R> LiveData<T>.observeAsState(initial: R): State<R> = remember(this) { asFlow() }.collectAsState(initial)
