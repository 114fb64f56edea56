package com.zalberix.ui.screens

/**
 * Which view the attendance screen shows: form, loading or success.
 */
private enum class AttendanceState { FORM, LOADING, SUCCESS }
