package com.zalberix.data.api.model

import com.google.gson.annotations.SerializedName

// field_key names the field, new_value is what you want it to read.
data class FieldChange(
    @SerializedName("field_key") val fieldKey: String,
    @SerializedName("new_value") val newValue: String?
)
