/*
 * Phases of the attendance screen: form entry, submission in progress, and success.
 */
package com.zalberix.ui.screens

internal enum class AttendanceState { FORM, LOADING, SUCCESS }
