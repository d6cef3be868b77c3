// Stand-in control for the card-reader SDK stand-in (com.stripe.stripeterminal, not served): the
// simulated hardware a test sets up. Readers are plugged in per discovery method (USB, Bluetooth,
// internet) and found only by a discovery of that method; a card is inserted by the test and stays
// until a collection reads it: presentCard() is approved, declineCard(message) is declined by its
// issuer when the payment is processed. Nothing happens unless a test calls these.
package com.stripe.stripeterminal

import com.stripe.stripeterminal.external.models.DiscoveryMethod
import com.stripe.stripeterminal.external.models.Reader

object ReaderSimulator {

    internal class Card(val brand: String, val country: String, val declineMessage: String?)

    private val readers = ArrayList<Pair<DiscoveryMethod, Reader>>()
    private var card: Card? = null

    /** Puts a reader in reach of discoveries by [method]; a running discovery hears of it. */
    @JvmStatic
    fun plugIn(method: DiscoveryMethod, serialNumber: String): Reader {
        val reader = Reader(
            serialNumber = serialNumber,
            id = "tmr_$serialNumber",
            rawReaderData = mapOf("serialNumber" to serialNumber, "discoveryMethod" to method.name)
        )
        synchronized(this) { readers.add(method to reader) }
        Terminal.current()?.readersChanged()
        return reader
    }

    /** Inserts a card that its issuer approves. */
    @JvmStatic
    @JvmOverloads
    fun presentCard(brand: String = "visa", country: String = "SG") = insert(Card(brand, country, null))

    /** Inserts a card that its issuer declines with [message] when the payment is processed. */
    @JvmStatic
    fun declineCard(message: String) = insert(Card("visa", "SG", message))

    /** Unplugs every reader, takes the card out and shuts the Terminal down (initTerminal may be called again). */
    @JvmStatic
    fun reset() {
        synchronized(this) {
            readers.clear()
            card = null
        }
        Terminal.shutDown()
    }

    private fun insert(inserted: Card) {
        synchronized(this) { card = inserted }
        Terminal.current()?.cardInserted()
    }

    @Synchronized
    internal fun readers(method: DiscoveryMethod): List<Reader> = readers.filter { it.first == method }.map { it.second }

    @Synchronized
    internal fun isInReach(reader: Reader, method: DiscoveryMethod): Boolean =
        readers.any { it.first == method && it.second.serialNumber == reader.serialNumber }

    @Synchronized
    internal fun takeCard(): Card? = card.also { card = null }
}
