/*
 * Stand-in for the old Koin (0.9) emptyParameters(); no registry serves that Koin. It gives
 * Koin 3's empty parameters.
 */
package org.koin.dsl.context

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.emptyParametersHolder

fun emptyParameters(): ParametersDefinition = { emptyParametersHolder() }
