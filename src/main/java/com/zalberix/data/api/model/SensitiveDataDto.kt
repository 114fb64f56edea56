/*
 * A Gson-mapped holder for four nullable identifier strings, two of them renamed from snake_case
 * JSON keys.
 */
package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

data class SensitiveDataDto(
    val nik: String?,
    val npwp: String?,
    @SerializedName("bpjs_kesehatan_number") val bpjsKesehatanNumber: String?,
    @SerializedName("bpjs_ketenagakerjaan_number") val bpjsKetenagakerjaanNumber: String?
)
