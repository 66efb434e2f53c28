package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

// Default no-op block applied to the view model from getSelfViewModel.
object ExtFunUtilGetSelfViewModelClosure : (ViewModel) -> Unit {
    /**
     * Empty body, so callers that pass no block get the view model back unchanged.
     */
    override fun invoke(viewModel: ViewModel) {
    }
}
