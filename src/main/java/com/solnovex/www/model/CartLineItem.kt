/*
 * Cart line identified only by the product variation it refers to.
 */
package com.solnovex.www.model

class CartLineItem(val variationId: Int)
