package mealset

import com.ixsalia.db.entity.ProductEntity

/**
 * The picks of one meal-set group as the meal-set dialog hands them to the cart: the group's
 * position, how many products it offered, how many picks were made, and the picked products
 * (quantity = times picked, with their taste rules).
 */
class MealSetSelection(val id: Int, val minSelect: Int, val maxSelect: Int, val products: MutableList<ProductEntity>)
