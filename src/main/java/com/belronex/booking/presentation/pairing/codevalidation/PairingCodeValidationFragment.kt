/*
 * Shows the screen where a pairing code is validated. onCreateView inflates a data-bound layout
 * tied to the view model and routes the toolbar, the button and the view model's navigation events
 * through it. It then copies the navigation arguments into the view model and posts a first UI
 * state built from the driver and vehicle. onResume starts the rings animation on the loading
 * image once and asks the view model to refresh, and onDestroy unbinds the views.
 */
package com.belronex.booking.presentation.pairing.codevalidation

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import base.BaseDeliveryFragment
import com.beck.android.becktaxi.R
import com.beck.android.becktaxi.booking.R as BookingR
import databinding.FragmentPairingCodeValidationBinding
import model.VehicleFormatter
import pairingcode.LoadingAnimationCallback
import pairingcode.PairingCodeValidationFragmentArgs
import pairingcode.PairingCodeValidationUiState
import pairingcode.PairingCodeValidationViewModel
import ui.DisplayField
import views.ViewUtils

internal class PairingCodeValidationFragment :
    BaseDeliveryFragment<PairingCodeValidationViewModel>(PairingCodeValidationViewModel::class.java) {

    /**
     * Assigned in onCreateView. onResume reads it without a check, so it relies on onCreateView
     * having run first.
     */
    lateinit var binding: FragmentPairingCodeValidationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            BookingR.layout.fragment_pairing_code_validation,
            container,
            false
        )
        // Uses the view's lifecycle rather than the fragment's, so LiveData in the layout stops
        // updating once the view is gone.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.toolbar.inflateMenu(BookingR.menu.menu_pairing_code_validation_fragment)
        binding.toolbar.setOnMenuItemClickListener { menuItem -> onMenuItemClick(menuItem) }
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        binding.button.setOnClickListener { viewModel.onNextClicked() }

        viewModel.navigation.observe(viewLifecycleOwner) { onNavigation(it) }

        val args by navArgs<PairingCodeValidationFragmentArgs>()
        val pairingInfo = args.pairingInfo
        val pairingIntentId = args.pairingIntentId
        // Must be set before the UI state is built, because the vehicle below is read back through
        // viewModel.pairingInfo.
        viewModel.pairingInfo = pairingInfo
        viewModel.pairingIntentId = pairingIntentId

        val driver = pairingInfo.driver
        val vehicle = viewModel.pairingInfo?.vehicle
        // Each DisplayField pairs a text with a flag that is true only for non-null, non-empty
        // text. For example, a driver detail of "" gives the flag false. The vehicle is formatted
        // twice, once for the text and once for the flag.
        viewModel.uiState.postValue(
            PairingCodeValidationUiState(
                driver?.name,
                DisplayField(
                    driver?.detail,
                    !driver?.detail.isNullOrEmpty()
                ),
                DisplayField(
                    vehicle?.let { vehicle ->
                        VehicleFormatter.format(
                            vehicle,
                            viewModel.getApplication<Application>()
                        )
                    },
                    !vehicle?.let { vehicle ->
                        VehicleFormatter.format(
                            vehicle,
                            viewModel.getApplication<Application>()
                        )
                    }.isNullOrEmpty()
                )
            )
        )

        return binding.root
    }

    override fun onDestroy() {
        // The fragment can be destroyed without onCreateView ever creating the binding, so
        // unbinding is skipped in that case.
        if (::binding.isInitialized) {
            ViewUtils.unbind(binding.root)
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The rings animation is only set up while the image has no drawable yet
        if (binding.loadingImage.drawable == null) {
            // create can return null. Then nothing starts, no callback is registered and the image
            // stays empty, so the next resume tries again.
            val animatableDrawable: AnimatedVectorDrawableCompat? =
                AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.avd_rings)

            animatableDrawable?.start()
            animatableDrawable?.let {
                animatableDrawable.registerAnimationCallback(
                    LoadingAnimationCallback(this@PairingCodeValidationFragment, animatableDrawable)
                )
            }
            binding.loadingImage.setImageDrawable(animatableDrawable)
        }

        // Runs on every resume, including when returning from another screen.
        viewModel.refresh()
    }
}
