/*
 * Takes a DefaultSource and exposes it only as a Source.
 */
package app.holder

import app.source.DefaultSource
import app.source.Source

class Holder(source: DefaultSource) {
    val source: Source = source
}
