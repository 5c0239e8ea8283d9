/*
 * Gives this package the analytics package's tracker under the same name.
 */
package kg

typealias AnalyticsTracker = analytics.AnalyticsTracker
