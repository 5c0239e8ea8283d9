package common

enum class VehicleType { STANDARD, WHEELCHAIR }

/** How the offer's book button sits on the sheet. */
enum class DisplayMode { WRAP, HIDDEN }
