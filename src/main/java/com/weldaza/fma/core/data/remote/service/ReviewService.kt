package com.weldaza.fma.core.data.remote.service

import retrofit2.http.Body
import retrofit2.http.POST
import review.AbuseReportRequest

interface ReviewService {

    @POST("/reviews/classes/report")
    suspend fun reportReview(@Body reportReviewParams: AbuseReportRequest)
}
