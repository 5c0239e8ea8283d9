/*
 * Subscribes a screen to its view model's LiveData streams for navigation, messages, dialogs,
 * snackbars and loading. Each stream is observed under the given lifecycle owner, so the observers
 * stop with it. Events arrive in Event wrappers and are read through contentIfNotHandled, so each
 * one is acted on once even when it is delivered again.
 */
package com.belronex.passengerapp.presentation.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import core.Navigator
import event.Event
import uimodel.MessageModel

/**
 * Turns a view model's one-off events into what the screen shows or does.
 */
object ViewModelBinder {

    fun bind(viewModel: BaseViewModel, context: Context?, owner: LifecycleOwner) {
        viewModel.navigationEvents.observe(owner) { event ->
            val activity = context as? Activity ?: return@observe
            // Navigation needs an Activity; with any other context the event is returned from
            // unread and stays unhandled.
            event.contentIfNotHandled?.let { Navigator.navigate(activity, it) }
        }
        viewModel.messageEvents.observe(owner) { event -> showMessage(context, event) }
        // Messages and dialogs share one alert builder, while snackbar events become a long toast
        // below.
        viewModel.dialogEvents.observe(owner) { event -> showMessage(context, event) }
        viewModel.snackbarEvents.observe(owner) { event ->
            event.contentIfNotHandled?.let { Toast.makeText(context, it.text, Toast.LENGTH_LONG).show() }
        }
    }

    fun bindLoading(viewModel: BaseViewModel, context: Context?, owner: LifecycleOwner) {
        // Builds one non-cancelable progress dialog per call, shown while loadingVisibility is
        // true; a null context skips the binding.
        val dialog = AlertDialog.Builder(context ?: return).setView(android.widget.ProgressBar(context)).setCancelable(false).create()
        viewModel.loadingVisibility().observe(owner) { visible ->
            if (visible == true) dialog.show() else dialog.dismiss()
        }
    }

    private fun showMessage(context: Context?, event: Event<MessageModel>) {
        val message = event.contentIfNotHandled ?: return
        AlertDialog.Builder(context ?: return)
            .setTitle(message.title)
            .apply { message.message?.let { setMessage(it) } }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
