package address

/** How the pickup sheet sizes itself once the pickup's address is known. */
enum class AddressSource { WRAP }
