/*
 * Per-variation stock settings, matched to cart lines by id.
 */
package com.solnovex.www.model

class ProductVariation(
    val id: Int,
    val isManagingStock: Boolean,
    val isBackordersAllowed: Boolean,
    val stockQuantity: Double
)
