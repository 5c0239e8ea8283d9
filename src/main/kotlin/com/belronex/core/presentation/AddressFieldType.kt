package com.belronex.core.presentation

/** The address fields of a trip. */
enum class AddressFieldType { PICKUP, DESTINATION }
