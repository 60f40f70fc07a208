/*
 * Product fields read by the stock and weight-pricing rules in RulesTest.
 */
package com.solnovex.www.model

class Product(
    val unitType: String?,
    val variations: List<ProductVariation>,
    val isManagingStock: Boolean,
    val stockQuantity: Double
)
