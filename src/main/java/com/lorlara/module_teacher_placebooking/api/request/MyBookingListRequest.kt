/*
 * Page number and page size serialized to JSON for the booking list request.
 */
package com.lorlara.module_teacher_placebooking.api.request

data class MyBookingListRequest(
    val currentPage :Int,
    val perPage:Int
)
