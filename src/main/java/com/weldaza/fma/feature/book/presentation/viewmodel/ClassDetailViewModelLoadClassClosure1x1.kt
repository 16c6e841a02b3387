package com.weldaza.fma.feature.book.presentation.viewmodel

import com.android.volley.NoConnectionError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.reformfittrainingclub.R
import message.SnackbarMessage
import app.model.BookabilityState
import app.model.ClassEntity
import response.ClassDetailResponse

internal class ClassDetailViewModelLoadClassClosure1x1(
    private val viewModel: ClassDetailViewModel,
    private val onLoaded: ((ClassEntity) -> Unit)?
) : suspend (Result2<ClassDetailResponse>) -> Unit {

    override suspend fun invoke(result: Result2<ClassDetailResponse>) {
        if (result !is Result2.Success) {
            if (result is Result2.Failure) {
                if (result.error !is NoNetworkException && result.error !is NoConnectionError) {
                    viewModel.messageHandler.showMessage(
                        SnackbarMessage(R.string.class_detail_loading_error, isError = true)
                    )
                } else {
                    viewModel.messageHandler.showNoNetworkMessage()
                }
                viewModel.loadingFailed.postValue(true)
            }
            viewModel.finishLoading()
            return
        }
        val entity = result.data.classEntity
        viewModel.classEntity.value = entity
        viewModel.detailsState.update(entity)
        viewModel.bookingState.update(entity)
        viewModel.locationState.update(entity.location)
        viewModel.staffState.update(entity.staff)
        viewModel.actionsState.update(entity)
        if (entity.bookabilityState is BookabilityState.Bookable && viewModel.classConfiguration != null) {
            viewModel.loadPickASpot(entity)
        }
        onLoaded?.invoke(entity)
        viewModel.finishLoading()
    }
}
