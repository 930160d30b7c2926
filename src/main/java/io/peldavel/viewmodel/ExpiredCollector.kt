package io.peldavel.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Logs the user out and shows a notice once the session is reported as expired.
internal class ExpiredCollector(private val viewModel: EcoViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(expired: Boolean) {
        // A false value does nothing, so repeated non-expired updates never log the user out.
        if (expired) {
            // Logout runs before the notice, so the session is already cleared even if showing the
            // toast fails.
            viewModel.logout()
            viewModel.showToast("登录已过期，请重新登录")
        }
    }
}
