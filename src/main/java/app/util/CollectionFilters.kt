/*
 * Copies elements a Filter accepts into a new ArrayList in iteration order, leaving the source
 * collection unchanged.
 */
package app.util

object CollectionFilters {
    @JvmStatic
    fun <T> filterList(collection: Collection<T>, filter: Filter<T>): ArrayList<T> {
        val list = ArrayList<T>()
        for (o in collection) {
            if (filter.accept(o)) {
                list.add(o)
            }
        }
        return list
    }

    interface Filter<T> {
        fun accept(item: T): Boolean
    }
}
