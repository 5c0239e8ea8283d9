/*
 * Describes a feature that can be toggled and may carry a link and an icon link.
 */
package com.belronex.core.data.model.configuration

data class FeaturesUrlConfiguration(
    val isEnabled: Boolean = false,
    val url: String? = null,
    val iconUrl: String? = null
)
