package com.zalberix.data

/** The two attendance submissions: a check-in or a check-out. */
enum class AttendanceType { CHECK_IN, CHECK_OUT }
