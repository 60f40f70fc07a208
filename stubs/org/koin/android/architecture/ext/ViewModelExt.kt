/*
 * Stand-in for the old Koin (0.9) Android ViewModel calls that the fragments use; no registry
 * serves that Koin. Each hands on to Koin 3's container: fromActivity = true and sharedViewModel
 * use the activity's ViewModel store, the others the fragment's own.
 */
package org.koin.android.architecture.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.lazyResolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.named
import org.koin.dsl.context.emptyParameters
import kotlin.reflect.KClass

@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Fragment.viewModelByClass(
    fromActivity: Boolean, clazz: KClass<T>, key: String? = null, name: String? = null,
    parameters: ParametersDefinition = emptyParameters()
): Lazy<T> = lazyResolveViewModel(
    clazz, { if (fromActivity) requireActivity().viewModelStore else viewModelStore }, key,
    { CreationExtras.Empty }, name?.let { named(it) }, getKoinScope(), parameters
)

inline fun <reified T : ViewModel> Fragment.viewModel() = viewModelByClass(false, T::class)

inline fun <reified T : ViewModel> Fragment.sharedViewModel() = viewModelByClass(true, T::class)
