/*
 * Category id, display name and slug, passed on to the shop screen.
 */
package com.solnovex.www.model.otherModels

class ProductCategory(val id: Int, val name: String, val slug: String)
