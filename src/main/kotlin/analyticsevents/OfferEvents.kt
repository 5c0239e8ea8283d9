/*
 * Singleton analytics events for the offer screen, each identified only by its type.
 */
package analyticsevents

import analytics.AnalyticsEvent

object OfferScreenViewed : AnalyticsEvent
object PartnerFleetShown : AnalyticsEvent
object SurgePricingShown : AnalyticsEvent
object VehicleSelectionSaved : AnalyticsEvent
object FleetErrorShown : AnalyticsEvent
