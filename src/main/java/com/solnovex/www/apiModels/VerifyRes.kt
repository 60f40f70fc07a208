/*
 * Verify reply; data.ID is the customer id fetched next.
 */
package com.solnovex.www.apiModels

class VerifyRes(val data: Data) {
    class Data(val ID: Int)
}
