/*
 * Gives the login tests a shared backend Store and a way to seed a shop with a manager user, one
 * category of products and currency settings. It also offers a timed wait on the main looper.
 */
package com.ixsalia.login

import testsupport.waitUntil
import backend.Store
import testsupport.TestBackend

/**
 * The backend stand-in of the login tests. The app keeps the backend address once read, so the tests
 * of a run share one stand-in (TestBackend); each test makes a shop and user of its own.
 */
object LoginBackend {
    /**
     * A getter, so each use asks the shared server for its store.
     */
    val store: Store get() = TestBackend.server.store()

    const val PASSWORD = "123456"

    /** A shop with a user of the given phone (password [PASSWORD]) and one category of products. */
    fun newShop(name: String, phone: String, vararg products: String): Store.Shop {
        val shop = store.addShop(name)
        store.addUser(shop.id, phone, PASSWORD, "$name Manager")
        val category = store.addCategory(shop.id, "Menu")
        // Prices rise by one from 5.0; for example, Fries, Cola and Burger cost 5.0, 6.0 and 7.0.
        products.forEachIndexed { i, product -> store.addProduct(category.id, product, 5.0 + i) }
        store.setSetting(shop.id, "currencySymbol", "$")
        store.setSetting(shop.id, "numberOfDecimals", "2")
        return shop
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) = waitUntil(what, seconds * 1000, condition)
}
