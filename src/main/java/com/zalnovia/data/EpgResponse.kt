/*
 * Maps each channel key to its programme list, alongside a refreshedAt value.
 */
package com.zalnovia.data

data class EpgResponse(
    val channels: Map<String, List<EpgProgrammeDto>>,
    val refreshedAt: Long
)
