/*
 * Confirm step of the add-favourite flow: the base class builds the view, then the two navigation
 * arguments are handed to requireViewModel's applyArguments.
 */
package com.belronex.passengerapp.presentation.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import favouriteflows.AddFavouriteConfirmArgs
import favouriteflows.AddFavouriteConfirmPresenter
import favouriteflows.BaseAddFavouriteConfirmFragment

class AddFavouriteFlowConfirmFavouriteFragment :
    BaseAddFavouriteConfirmFragment<AddFavouriteConfirmPresenter>(AddFavouriteConfirmPresenter::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments are applied after the base view exists, and again whenever the view is
        // recreated.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val navArgs: AddFavouriteConfirmArgs by navArgs()
        requireViewModel().applyArguments(
            navArgs.first,
            navArgs.second
        )
        return view
    }
}
