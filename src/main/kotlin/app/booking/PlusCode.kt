package app.booking

import com.belronex.core.domain.model.address.DomainAddress

/**
 * 4 to 8 code characters, a plus, then 2 or 3 more. After a word boundary anything may follow,
 * such as a locality.
 */
private val plusCode = Regex("^[23456789CFGHJMPQRVWX]{4,8}\\+[23456789CFGHJMPQRVWX]{2,3}\\b.*")

/** An address that is only an Open Location Code, such as "9C5VFQ8J+2G Manchester". */
fun DomainAddress.isPlusCode() = plusCode.matches(description)
