/*
 * Mutable login state: userId defaults to 0 and customerJson to null until set.
 */
package com.solnovex.www

import org.json.JSONObject

class UserSession {
    var userId: Int = 0
    var customerJson: JSONObject? = null
}
