/*
 * Handles the result of loading class details. A failure shows a no-network view for
 * NoNetworkException or Volley's NoConnectionError, and a generic error with a refresh button for
 * any other error. On success, the class entity is handed to the detail view models. The check-in
 * view model is refreshed only for booked classes. Then the optional onLoaded callback runs.
 * Loading is stopped on every path.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import com.android.volley.NoConnectionError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.reformfittrainingclub.R
import app.emptyview.EmptyViewData
import app.model.BookabilityState
import app.model.ClassEntity
import details.ClassDetailsState as ClassDetailResponse

internal class ClassDetailViewModelLoadClassClosure1x1(
    private val viewModel: ClassDetailViewModel,
    private val onLoaded: ((ClassEntity) -> Unit)?
) : suspend (Result2<ClassDetailResponse>) -> Unit {

    override suspend fun invoke(result: Result2<ClassDetailResponse>) {
        // A result that is neither Success nor Failure shows no empty view and only stops loading.
        if (result !is Result2.Success) {
            if (result is Result2.Failure) {
                if (result.error !is NoNetworkException && result.error !is NoConnectionError) {
                    viewModel.emptyViewModelState.showEmptyState(
                        EmptyViewData(header = R.string.class_detail_loading_error, showRefreshButton = true)
                    )
                } else {
                    viewModel.emptyViewModelState.showNoNetwork()
                }
            }
            viewModel.stopLoading()
            return
        }
        val entity = result.data.classEntity
        viewModel.classEntityLiveData.value = entity
        viewModel.classDetailViewModel2.setClassEntity(entity)
        viewModel.waitlistStatusViewModel.setEntity(entity)
        viewModel.classTitleViewModel.setEntity(entity.location)
        viewModel.bookingStatusViewModel.setStatus(entity.instructor)
        viewModel.classHeaderViewModel.setClassEntity(entity)
        if (entity.bookabilityState is BookabilityState.Booked) {
            viewModel.updateCheckedInViewModel()
        }
        // The callback runs while loading is still shown; stopLoading comes only after it returns.
        onLoaded?.invoke(entity)
        viewModel.stopLoading()
    }
}
