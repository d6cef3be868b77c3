/*
 * Wraps one dao lookup of attributes by id in a cold Observable. Nothing runs until subscription.
 * The dao is closed after each run, success or error.
 */
package com.ixsalia.db.interator

import app.attribute.SpecificationAttributeDao
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import io.reactivex.Observable

/**
 * Reads attributes (T_STRING rows of type 44) by id when subscribed, on the subscribing thread,
 * and closes the query afterwards.
 */
class AttributeUseCase(private val dao: SpecificationAttributeDao) {

    fun execute(request: RequestValues): Observable<ResponseValues> = Observable.fromCallable {
        try {
            // An empty id collection skips the dao query but still closes the dao. A thrown
            // exception reaches the subscriber's onError after the finally runs.
            ResponseValues(if (request.ids.isEmpty()) arrayListOf() else dao.queryProductAttributeRulesByIds(request.ids))
        } finally {
            dao.close()
        }
    }

    /**
     * The constructor is private, so Java callers build requests through RequestValues.of.
     */
    class RequestValues private constructor(val ids: Collection<Long>) {
        companion object {
            @JvmStatic
            fun of(ids: Collection<Long>) = RequestValues(ids)
        }
    }

    class ResponseValues(val attributes: List<ProductAttributeRuleEntity>)
}
