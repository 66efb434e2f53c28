package com.didi.sdk.tools.utils.ktx

import androidx.lifecycle.ViewModel

/**
 * Default no-op block applied to a view model obtained via getViewModel.
 */
object ExtFunUtilGetViewModelClosure : (ViewModel) -> Unit {
    /**
     * The receiver arrives as this parameter; the empty body leaves the view model unchanged when
     * no block is given.
     */
    override operator fun invoke(viewModel: ViewModel) {
    }
}
