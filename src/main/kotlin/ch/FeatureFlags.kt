package ch

import javax.inject.Inject

/** The features the app switches; the favourites list reads none of them. */
class FeatureFlags @Inject constructor()
