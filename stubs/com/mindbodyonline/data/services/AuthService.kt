package com.mindbodyonline.data.services

/**
 * Stand-in for the maker's AuthService (com.mindbodyonline data library, not served): ScheduleEnrollmentDetail
 * injects it and calls nothing on it.
 */
class AuthService
