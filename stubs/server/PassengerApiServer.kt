// Stand-in for the passenger API server, which can't be reached here (see README): it runs in
// the app's process and keeps its accounts, sessions, places, vehicles and bookings in memory.
package server

import api.ApiClient
import api.ApiException
import api.AppConfiguration
import api.Session
import api.UserProfile
import bookings.BookingDraft
import bookings.BookingRules
import bookings.BookingStatus
import bookings.Driver
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.payment.DomainCard
import common.VehicleType
import deliveryorder.DeliveryOrder
import location.LatLngPosition
import location.isInside
import model.Fleet
import model.FleetType
import model.FleetVehicle
import model.Price
import pairingcode.PairingDriver
import pairingcode.PairingInfo
import pairingcode.PairingIntent
import pairingcode.PairingVehicle
import monetary.MonetaryAmount
import monetary.MonetaryAmountType
import paymentmodel.PaymentMethod
import promotion.Promotion
import validation.CardValidator
import validation.ValidationResult.ValidationValid
import vehicles.NearbyVehicle
import java.time.ZonedDateTime
import java.util.UUID
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class PassengerApiServer(
    private val configuration: AppConfiguration = AppConfiguration(
        tipsDisabled = false,
        promoCodesEnabled = true,
        driverJobApplicationUrl = "https://drivers.becktaxi.example/apply",
        companyPhone = "+441632960000",
    ),
) : ApiClient {
    private val profiles = mutableMapOf<String, UserProfile>()
    private val sessions = mutableMapOf<String, String>()
    private val favourites = mutableMapOf<String, MutableList<DomainFavourite>>()
    private val bookings = mutableListOf<Pair<String, BookingDraft>>()

    /** The places the server can name, in and around the city it serves (Liverpool lies outside it). */
    private val places = listOf(
        DomainAddress("Piccadilly Station, Manchester M1 2QF", LatLngPosition(53.4774, -2.2309)),
        DomainAddress("Albert Square, Manchester M2 5DB", LatLngPosition(53.4794, -2.2453)),
        DomainAddress("Etihad Stadium, Ashton New Road, Manchester M11 3FF", LatLngPosition(53.4831, -2.2004)),
        DomainAddress("Manchester Royal Infirmary, Oxford Road, Manchester M13 9WL", LatLngPosition(53.4627, -2.2260)),
        DomainAddress("Old Trafford, Sir Matt Busby Way, Manchester M16 0RA", LatLngPosition(53.4631, -2.2913)),
        DomainAddress("MediaCityUK, Salford M50 2EQ", LatLngPosition(53.4727, -2.2988)),
        DomainAddress("Manchester Airport, Terminal 1, Manchester M90 1QX", LatLngPosition(53.3650, -2.2720)),
        DomainAddress("Lime Street Station, Liverpool L1 1JD", LatLngPosition(53.4075, -2.9776)),
    )

    private val coverage = listOf(
        listOf(LatLngPosition(53.55, -2.40), LatLngPosition(53.55, -2.10), LatLngPosition(53.33, -2.10), LatLngPosition(53.33, -2.40)),
    )

    /** The fleet's cars: where each reports itself, and the booking it serves. */
    private class Vehicle(val id: String, val driver: String, val car: String, val phone: String, var position: LatLngPosition?, var bearing: Float? = null, var bookingId: String? = null)

    private val vehicles = listOf(
        Vehicle("car-1", "Sam Okafor", "Toyota Prius, MA19 TXI", "+441632960101", LatLngPosition(53.4781, -2.2330)),
        Vehicle("car-2", "Priya Shah", "Skoda Octavia, MA20 BCK", "+441632960102", LatLngPosition(53.4800, -2.2420)),
        Vehicle("car-3", "Tom Walsh", "Ford Galaxy, MA21 RDE", "+441632960103", LatLngPosition(53.4640, -2.2275)),
    )

    override suspend fun signIn(email: String, displayName: String?): Session = synchronized(this) {
        val accountId = email.trim().lowercase()
        val profile = profiles.getOrPut(accountId) {
            val names = displayName?.trim()?.split(Regex("\\s+"), limit = 2).orEmpty().filter { it.isNotEmpty() }
            UserProfile(names.getOrNull(0), names.getOrNull(1), email.trim())
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = accountId
        Session(token, profile)
    }

    override suspend fun profile(token: String): UserProfile = synchronized(this) { profiles.getValue(account(token)) }

    override suspend fun updateProfile(token: String, firstName: String?, lastName: String?, email: String?): UserProfile = synchronized(this) {
        val accountId = account(token)
        val old = profiles.getValue(accountId)
        val updated = UserProfile(firstName ?: old.firstName, lastName ?: old.lastName, email ?: old.email)
        profiles[accountId] = updated
        updated
    }

    private fun account(token: String) = sessions[token] ?: throw ApiException(401, "unknown session")

    override suspend fun configuration() = configuration

    override suspend fun reverseGeocode(position: LatLngPosition): DomainAddress =
        places.minBy { distanceKm(it.coordinates!!, position) }.takeIf { distanceKm(it.coordinates!!, position) <= GEOCODE_REACH_KM }
            ?: throw ApiException(404, "no address at $position")

    override suspend fun searchAddresses(query: String): List<DomainAddress> =
        places.filter { query.isNotBlank() && it.description.contains(query.trim(), ignoreCase = true) }

    override suspend fun nearbyVehicles(position: LatLngPosition): List<NearbyVehicle> = synchronized(this) {
        vehicles.filter { car -> car.bookingId == null && car.position?.let { distanceKm(it, position) <= NEARBY_KM } == true }
            .map { NearbyVehicle(it.id, it.position, it.bearing) }
    }

    override suspend fun coverageZones() = coverage

    override suspend fun favourites(token: String): List<DomainFavourite> = synchronized(this) { favourites[account(token)].orEmpty().toList() }

    override suspend fun saveFavourite(token: String, favourite: DomainFavourite): DomainFavourite = synchronized(this) {
        val list = favourites.getOrPut(account(token)) { mutableListOf() }
        list.removeAll { it.id == favourite.id }
        list += favourite
        favourite
    }

    override suspend fun bookings(token: String): List<BookingDraft> = synchronized(this) {
        val accountId = account(token)
        bookings.filter { it.first == accountId }.map { withDriver(it.second) }
    }

    override suspend fun createBooking(token: String, booking: BookingDraft): BookingDraft = synchronized(this) {
        val accountId = account(token)
        val pickup = booking.pickup?.coordinates ?: throw ApiException(400, "no pickup")
        if (listOfNotNull(pickup, booking.destination?.coordinates).any { !covered(it) }) throw ApiException(422, "outside the service area")
        val vehicle = booking.vehicleType?.let { wanted -> fleetList.flatMap { it.vehicles }.firstOrNull { it.id == wanted.id } }
            ?: throw ApiException(409, "no fleet offers this vehicle")
        if (booking.promoCode != null && booking.promoCode !in accountCodes[accountId].orEmpty()) throw ApiException(410, "unknown promo code")
        if (booking.pickupTime?.isBefore(ZonedDateTime.now().plusMinutes(MIN_PREBOOK_MINUTES)) == true) throw ApiException(400, "pre-book at least $MIN_PREBOOK_MINUTES minutes ahead")
        if (booking.paymentToken?.isBlank() == true) throw ApiException(402, "not paid")
        (booking.payment as? PaymentMethod.Card)?.let { checkPayment(accountId, it.card) }
        val price = priceOf(vehicle, pickup, booking.destination?.coordinates, booking.pickupTime)
        val status = if (booking.pickupTime != null) BookingStatus.SCHEDULED else BookingStatus.PENDING
        val created = booking.copy(id = UUID.randomUUID().toString(), status = status, driver = null, vehicleType = vehicle, price = discounted(price, booking.promoCode, vehicle))
        bookings += accountId to created
        created
    }

    /** The fleet's side: a car reports where it is; a null position means it went off duty. */
    fun reportVehicle(id: String, position: LatLngPosition?, bearing: Float? = null) = synchronized(this) {
        vehicles.first { it.id == id }.apply {
            this.position = position
            this.bearing = bearing
        }
        Unit
    }

    /**
     * The fleet's side: the booking moves on to its next status. Dispatch offers it to the nearest
     * free car, whose driver then serves it until the ride is over.
     */
    fun advance(bookingId: String): BookingDraft = synchronized(this) {
        val index = bookings.indexOfFirst { it.second.id == bookingId }
        val (accountId, booking) = bookings[index]
        if (!BookingRules.isInProgress(booking)) throw ApiException(409, "the booking is over")
        val next = BookingStatus.entries[booking.status!!.ordinal + 1]
        if (next == BookingStatus.WAITING_CONFIRMATION) {
            val pickup = booking.pickup?.coordinates ?: throw ApiException(409, "no pickup")
            val car = vehicles.filter { it.bookingId == null && it.position != null }.minByOrNull { distanceKm(it.position!!, pickup) }
                ?: throw ApiException(409, "no free car")
            car.bookingId = bookingId
        }
        if (next == BookingStatus.COMPLETED) vehicles.filter { it.bookingId == bookingId }.forEach { it.bookingId = null }
        bookings[index] = accountId to booking.copy(status = next)
        withDriver(bookings[index].second)
    }

    private fun withDriver(booking: BookingDraft) = booking.copy(
        driver = vehicles.firstOrNull { it.bookingId == booking.id }?.let { Driver(it.id, it.driver, it.car, it.phone, it.position, it.bearing) },
    )

    // offer and booking

    private val fleetList = listOf(
        Fleet(
            "beck", "Beck Taxi", FleetType.OWN,
            listOf(
                FleetVehicle("saloon", "Saloon", "Up to 4 passengers", 4, isPreferred = true),
                FleetVehicle("estate", "Estate", "Up to 4 passengers, room for luggage", 4),
                FleetVehicle("minibus", "Minibus", "Up to 8 passengers", 8),
                FleetVehicle("wheelchair", "Wheelchair accessible", "A ramp and room for one wheelchair", 4, VehicleType.WHEELCHAIR),
            ),
        ),
        Fleet("partner", "City Partner Cars", FleetType.PARTNER, listOf(FleetVehicle("partner-saloon", "Saloon", "Up to 4 passengers, metered fare", 4))),
    )
    private val fares = mapOf("saloon" to 1.0, "estate" to 1.2, "minibus" to 1.6, "wheelchair" to 1.0, "partner-saloon" to 0.9)

    private val promoCodes = listOf(
        Promotion("WELCOME10", "beck", "Welcome", MonetaryAmount(MonetaryAmountType.PERCENTAGE, 10.0)),
        Promotion("CITY5", "partner", "City", MonetaryAmount(MonetaryAmountType.CURRENCY, 5.0)),
    )
    private val accountCodes = mutableMapOf<String, MutableList<String>>()

    private fun covered(position: LatLngPosition) = coverage.any(position::isInside)

    private fun freeCarsNear(position: LatLngPosition) =
        vehicles.filter { car -> car.bookingId == null && car.position?.let { distanceKm(it, position) <= NEARBY_KM } == true }

    override suspend fun fleets(pickup: LatLngPosition, destination: LatLngPosition?): List<Fleet> = synchronized(this) {
        if (listOfNotNull(pickup, destination).any { !covered(it) }) throw ApiException(422, "outside the service area")
        val eta = freeCarsNear(pickup).minOfOrNull { distanceKm(it.position!!, pickup) }?.let { ceil(it / CITY_SPEED_KMH * 60).toInt().coerceAtLeast(1) }
        fleetList.map { fleet -> fleet.copy(vehicles = fleet.vehicles.map { it.copy(eta = eta) }) }
    }

    override suspend fun price(vehicleId: String, pickup: LatLngPosition, destination: LatLngPosition?, pickupTime: ZonedDateTime?): Price = synchronized(this) {
        priceOf(fleetList.flatMap { it.vehicles }.firstOrNull { it.id == vehicleId } ?: throw ApiException(404, "no vehicle $vehicleId"), pickup, destination, pickupTime)
    }

    /** Base fare and distance rate times the vehicle's factor; a quarter more while few cars are free near the pickup. */
    private fun priceOf(vehicle: FleetVehicle, pickup: LatLngPosition, destination: LatLngPosition?, pickupTime: ZonedDateTime?): Price {
        val fare = (BASE_FARE + PER_KM * (destination?.let { distanceKm(pickup, it) } ?: 0.0)) * fares.getValue(vehicle.id)
        val surge = if (pickupTime == null && freeCarsNear(pickup).size < 2) MonetaryAmount(MonetaryAmountType.PERCENTAGE, SURGE_PERCENT) else null
        val amount = fare * (1 + (surge?.amountAsType ?: 0.0) / 100)
        return Price(Math.round(amount * 10) / 10.0, configuration.currencyCode, isFixed = fleetList.first { fleet -> fleet.vehicles.any { it.id == vehicle.id } }.type == FleetType.OWN, surge = surge)
    }

    /** The price less the discount (an amount or a percentage) of the promo code, on the code's own fleet; never below zero. */
    private fun discounted(price: Price, promoCode: String?, vehicle: FleetVehicle): Price {
        val discount = promoCodes.firstOrNull { it.code == promoCode && fleetList.first { fleet -> vehicle in fleet.vehicles }.id == it.fleetId }?.discount ?: return price
        val off = if (discount.type == MonetaryAmountType.PERCENTAGE) price.amount * discount.amountAsType!! / 100 else discount.amountAsType!!
        return price.copy(amount = Math.round((price.amount - off).coerceAtLeast(0.0) * 10) / 10.0)
    }

    override suspend fun promotions(token: String): List<Promotion> = synchronized(this) {
        accountCodes[account(token)].orEmpty().map { code -> promoCodes.first { it.code == code } }
    }

    override suspend fun addPromoCode(token: String, code: String): Promotion = synchronized(this) {
        val promotion = promoCodes.firstOrNull { it.code.equals(code.trim(), ignoreCase = true) } ?: throw ApiException(404, "unknown promo code")
        accountCodes.getOrPut(account(token)) { mutableListOf() }.apply { if (promotion.code !in this) add(promotion.code) }
        promotion
    }

    private companion object {
        const val GEOCODE_REACH_KM = 1.0
        const val NEARBY_KM = 3.0
        const val CITY_SPEED_KMH = 25.0
        const val BASE_FARE = 3.5
        const val PER_KM = 1.8
        const val SURGE_PERCENT = 25.0
        const val MIN_PREBOOK_MINUTES = 30L
        const val AUTHORIZATION_PAGE = "https://bank.example/authorize/"

        /** Great-circle distance. */
        fun distanceKm(a: LatLngPosition, b: LatLngPosition): Double {
            val dLat = Math.toRadians(b.latitude - a.latitude)
            val dLng = Math.toRadians(b.longitude - a.longitude)
            val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(h))
        }
    }

    // cards and payment methods: each account's cards, with the security code given when a card
    // was added, which the card's bank (played here too) checks a payment against

    private val cards = mutableMapOf<String, MutableList<DomainCard>>()
    private val paymentCards = mutableMapOf<String, String>()
    private val cardRules = CardValidator()

    private fun cardsOf(token: String) = cards.getOrPut(account(token)) { mutableListOf() }

    private fun savedCard(token: String, cardId: String?) = cardsOf(token).firstOrNull { it.id == cardId } ?: throw ApiException(404, "no card $cardId")

    override suspend fun cards(token: String): List<DomainCard> = synchronized(this) { cardsOf(token).map { it.copy(securityCode = null) } }

    override suspend fun saveCard(token: String, card: DomainCard): DomainCard = synchronized(this) {
        val old = card.id?.let { savedCard(token, it) }
        if (cardRules.validateNumber(card) !is ValidationValid || cardRules.validateCvc(card) !is ValidationValid) {
            throw ApiException(422, "card refused")
        }
        val saved = card.copy(id = old?.id ?: UUID.randomUUID().toString(), securityCode = old?.securityCode ?: card.securityCode)
        val list = cardsOf(token)
        if (old == null) list += saved else list[list.indexOf(old)] = saved
        saved.copy(securityCode = null)
    }

    override suspend fun deleteCard(token: String, cardId: String) = synchronized(this) {
        cardsOf(token).remove(savedCard(token, cardId))
        paymentCards.remove(account(token), cardId)
        Unit
    }

    override suspend fun paymentCard(token: String): DomainCard? = synchronized(this) {
        paymentCards[account(token)]?.let { savedCard(token, it).copy(securityCode = null) }
    }

    override suspend fun selectPaymentCard(token: String, cardId: String) = synchronized(this) {
        paymentCards[account(token)] = savedCard(token, cardId).id!!
    }

    override suspend fun checkCardPayment(token: String, card: DomainCard): DomainCard = synchronized(this) {
        val old = savedCard(token, card.id)
        if (card.instrumentId != old.instrumentId || card.securityCode != old.securityCode || cardRules.validateExpiry(card) !is ValidationValid) {
            throw ApiException(402, "the card's bank refused the payment")
        }
        cardsOf(token)[cardsOf(token).indexOf(old)] = card
        card.copy(securityCode = null)
    }

    /**
     * The card's bank at booking: an expired card can't pay, and a card of a bank that asks its
     * holder to authorize payments (numbers from 4000 0027) waits for the holder's answer on the
     * bank's page.
     */
    private fun checkPayment(accountId: String, card: DomainCard) {
        val saved = cards[accountId].orEmpty().firstOrNull { it.id == card.id } ?: throw ApiException(402, "unknown card")
        if (cardRules.validateExpiry(saved) !is ValidationValid) throw ApiException(402, "The card has expired.")
        if (saved.instrumentId.startsWith("40000027") && saved.id !in authorizedCards) throw ApiException(428, AUTHORIZATION_PAGE + saved.id)
    }

    private val authorizedCards = mutableSetOf<String>()

    /** The bank's side: the card holder authorized payments on the bank's page at this address. */
    fun authorize(authorizationUrl: String) = synchronized(this) {
        authorizedCards += authorizationUrl.removePrefix(AUTHORIZATION_PAGE)
        Unit
    }

    // ride tracking, cancellation, rating and tips

    private val reasons = listOf("Driver is taking too long", "I changed my plans", "I booked by mistake")

    /** A car's average speed in town, for the driver's ETA. */
    private val drivingKmPerMinute = 0.5

    override suspend fun cancellationReasons() = reasons

    override suspend fun cancelBooking(token: String, bookingId: String, reason: String): BookingDraft = synchronized(this) {
        if (reason.isBlank()) throw ApiException(400, "no reason")
        val booking = own(token, bookingId)
        if (!BookingRules.isInProgress(booking) && booking.status != BookingStatus.SCHEDULED) throw ApiException(409, "the booking is over")
        vehicles.filter { it.bookingId == bookingId }.forEach { it.bookingId = null }
        update(booking.copy(status = BookingStatus.CANCELLED, cancellationReason = reason.trim()))
    }

    override suspend fun driverEta(token: String, bookingId: String): Int = synchronized(this) {
        val booking = withDriver(own(token, bookingId))
        val target = (if (booking.status == BookingStatus.ON_BOARD) booking.destination else booking.pickup)?.coordinates
        val from = booking.driver?.position
        if (target == null || from == null) throw ApiException(404, "no driver on the way")
        maxOf(1, Math.ceil(distanceKm(from, target) / drivingKmPerMinute).toInt())
    }

    override suspend fun rateBooking(token: String, bookingId: String, stars: Int): BookingDraft = synchronized(this) {
        if (stars !in 1..5) throw ApiException(400, "stars from 1 to 5")
        update(completed(own(token, bookingId)).copy(rating = stars))
    }

    override suspend fun payTip(token: String, bookingId: String, amount: Double, paymentData: String): BookingDraft = synchronized(this) {
        if (amount <= 0) throw ApiException(400, "no amount")
        if (paymentData.isBlank()) throw ApiException(402, "not paid")
        update(completed(own(token, bookingId)).copy(tip = amount))
    }

    private fun own(token: String, bookingId: String): BookingDraft {
        val accountId = account(token)
        return bookings.firstOrNull { it.first == accountId && it.second.id == bookingId }?.second ?: throw ApiException(404, "no booking $bookingId")
    }

    private fun completed(booking: BookingDraft) =
        booking.takeIf { it.status == BookingStatus.COMPLETED } ?: throw ApiException(409, "the ride is not over")

    private fun update(booking: BookingDraft): BookingDraft {
        val index = bookings.indexOfFirst { it.second.id == booking.id }
        bookings[index] = bookings[index].first to booking
        return withDriver(booking)
    }

    // deliveries: the parcels each account ordered

    private val deliveries = mutableListOf<Pair<String, DeliveryOrder>>()

    override suspend fun orderDelivery(token: String, order: DeliveryOrder): DeliveryOrder = synchronized(this) {
        val accountId = account(token)
        val places = listOf(order.pickup?.coordinates, order.destination?.coordinates)
        if (places.any { it == null }) throw ApiException(400, "no pickup or drop-off")
        if (places.any { !covered(it!!) }) throw ApiException(422, "outside the service area")
        if (order.pickupTime?.isBefore(ZonedDateTime.now()) == true) throw ApiException(400, "the pickup time is gone")
        when {
            order.paymentToken != null -> if (order.paymentToken.isBlank()) throw ApiException(402, "not paid")
            order.card != null -> checkPayment(accountId, order.card)
            else -> throw ApiException(402, "no payment")
        }
        order.copy(id = UUID.randomUUID().toString()).also { deliveries += accountId to it }
    }

    /** The parcels the account ordered. */
    fun deliveries(token: String): List<DeliveryOrder> = synchronized(this) {
        val accountId = account(token)
        deliveries.filter { it.first == accountId }.map { it.second }
    }

    // pair & pay: the code each driver gives passengers, and the pairings under way

    private val pairingCodes = mapOf("4821" to "car-1", "7315" to "car-2", "2604" to "car-3")
    private val pairings = mutableMapOf<String, Pair<String, String>>()

    override suspend fun pair(token: String, code: String): PairingIntent = synchronized(this) {
        val accountId = account(token)
        val car = vehicles.firstOrNull { it.id == pairingCodes[code.trim()] } ?: throw ApiException(404, "no driver has this code")
        if (car.bookingId != null) throw ApiException(409, "the car is on a ride")
        val id = UUID.randomUUID().toString()
        pairings[id] = accountId to car.id
        val (make, model) = car.car.substringBefore(",").split(" ", limit = 2)
        PairingIntent(id, PairingInfo(PairingDriver(car.driver, car.phone), PairingVehicle(make, model, car.car.substringAfter(", "))))
    }

    private fun pairedCar(token: String, pairingId: String): Vehicle {
        val carId = pairings[pairingId]?.takeIf { it.first == account(token) }?.second ?: throw ApiException(404, "no pairing $pairingId")
        return vehicles.first { it.id == carId }.takeIf { it.bookingId == null && it.position != null } ?: throw ApiException(409, "the car is not free")
    }

    private fun pairedPrice(car: Vehicle, destination: DomainAddress): Price {
        val to = destination.coordinates ?: throw ApiException(400, "no destination")
        if (!covered(to)) throw ApiException(422, "outside the service area")
        return priceOf(fleetList.first().vehicles.first(), car.position!!, to, null)
    }

    override suspend fun pairOffer(token: String, pairingId: String, destination: DomainAddress): Price = synchronized(this) {
        pairedPrice(pairedCar(token, pairingId), destination)
    }

    override suspend fun startPairedRide(token: String, pairingId: String, destination: DomainAddress, card: DomainCard): BookingDraft = synchronized(this) {
        val accountId = account(token)
        val car = pairedCar(token, pairingId)
        val price = pairedPrice(car, destination)
        checkPayment(accountId, card)
        val pickup = places.minBy { distanceKm(it.coordinates!!, car.position!!) }
        val ride = BookingDraft(UUID.randomUUID().toString(), BookingStatus.ON_BOARD, pickup, destination, vehicleType = fleetList.first().vehicles.first(), payment = PaymentMethod.Card(card), price = price)
        car.bookingId = ride.id
        pairings.remove(pairingId)
        bookings += accountId to ride
        withDriver(ride)
    }

    // pre-bookings

    /** A pre-booking changed as the offer books one: the same checks, and its price for the new journey and time. */
    override suspend fun updateBooking(token: String, booking: BookingDraft): BookingDraft = synchronized(this) {
        val accountId = account(token)
        val old = own(token, booking.id.orEmpty())
        if (old.status != BookingStatus.SCHEDULED) throw ApiException(409, "only a pre-booking changes")
        val pickup = booking.pickup?.coordinates ?: throw ApiException(400, "no pickup")
        if (listOfNotNull(pickup, booking.destination?.coordinates).any { !covered(it) }) throw ApiException(422, "outside the service area")
        val vehicle = fleetList.flatMap { it.vehicles }.firstOrNull { it.id == booking.vehicleType?.id } ?: throw ApiException(409, "no fleet offers this vehicle")
        val time = booking.pickupTime ?: throw ApiException(400, "no pickup time")
        if (time.isBefore(ZonedDateTime.now().plusMinutes(MIN_PREBOOK_MINUTES))) throw ApiException(400, "pre-book at least $MIN_PREBOOK_MINUTES minutes ahead")
        (booking.payment as? PaymentMethod.Card)?.let { checkPayment(accountId, it.card) }
        update(booking.copy(status = old.status, driver = null, vehicleType = vehicle, price = discounted(priceOf(vehicle, pickup, booking.destination?.coordinates, time), booking.promoCode, vehicle)))
    }

    // account: profile and favourites of the side menu's screens
    private val languages = mutableMapOf<String, String>()

    override suspend fun communicationLanguage(token: String) = synchronized(this) { languages[account(token)] ?: "en" }

    override suspend fun setCommunicationLanguage(token: String, language: String) = synchronized(this) {
        languages[account(token)] = language
    }

    // other main screen
    override suspend fun pickupEta(position: LatLngPosition): Int {
        val nearest = nearbyVehicles(position).mapNotNull { it.coordinates }.minOfOrNull { distanceKm(it, position) }
            ?: throw ApiException(404, "no car near $position")
        return maxOf(1, Math.ceil(nearest / drivingKmPerMinute).toInt())
    }

    // favourites
    override suspend fun deleteFavourite(token: String, id: String) = synchronized(this) {
        favourites[account(token)]?.removeAll { it.id == id }
        Unit
    }
}
