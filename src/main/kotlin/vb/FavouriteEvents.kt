/*
 * Analytics events with no data: one for viewing the favourites list and one for each kind of
 * favourite chosen.
 */
package vb

import analytics.AnalyticsEvent

// What the favourites list reports.
object FavouritesListViewedEvent : AnalyticsEvent
object HomeFavouriteSelectedEvent : AnalyticsEvent
object WorkFavouriteSelectedEvent : AnalyticsEvent
object CustomFavouriteSelectedEvent : AnalyticsEvent
