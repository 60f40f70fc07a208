/*
 * Shop-wide settings; holds only whether the unit-price calculator is on.
 */
package com.solnovex.www.model

class ShopOptions(val isUnitPriceCalculator: Boolean)
