/*
 * Three integer counts, present, late and absent, read as one object.
 */
package com.zalberix.data.api.model

data class MonthlyStatsDto(
    val present: Int,
    val late: Int,
    val absent: Int,
)
