/*
 * Confirm step of the manage-favourites flow: after the base class creates the view, the two
 * navigation arguments are passed to requireViewModel's applyArguments and the base view is
 * returned unchanged.
 */
package com.belronex.passengerapp.presentation.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import favouriteflows.BaseManageFavouriteConfirmFragment
import favouriteflows.ManageFavouriteConfirmArgs
import favouriteflows.ManageFavouriteConfirmPresenter

class ManageFavouritesFlowConfirmFavouriteFragment :
    BaseManageFavouriteConfirmFragment<ManageFavouriteConfirmPresenter>(ManageFavouriteConfirmPresenter::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Calling super first means the arguments are applied once per view creation, after the
        // base setup.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val navArgs: ManageFavouriteConfirmArgs by navArgs()
        requireViewModel().applyArguments(
            navArgs.first,
            navArgs.second
        )
        return view
    }
}
