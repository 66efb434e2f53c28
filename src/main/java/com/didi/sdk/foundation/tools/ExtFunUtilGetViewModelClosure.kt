package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

// Default no-op block applied to the view model from getViewModel.
object ExtFunUtilGetViewModelClosure : (ViewModel) -> Unit {
    /**
     * Does nothing; a singleton object, so every default call shares one instance.
     */
    override fun invoke(viewModel: ViewModel) {
    }
}
