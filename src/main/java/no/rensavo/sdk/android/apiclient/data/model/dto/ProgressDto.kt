package no.rensavo.sdk.android.apiclient.data.model.dto

import Nb.c_2
import f7.q_2
import f7.v_2

/**
 * Same fields as ProgressCreateDto plus a required id; reading fails without id, entity_type,
 * entity_id or changed.
 */
@v_2(generateAdapter = true)
data class ProgressDto(
    @q_2(name = "id") val id: String,
    @q_2(name = "entity_type") val entityType: String,
    @q_2(name = "entity_id") val entityId: String,
    @q_2(name = "changed") val changed: c_2,
    @q_2(name = "position_type") val positionType: String?,
    @q_2(name = "stop_position") val stopPosition: Int?,
    @q_2(name = "reader_position_selector") val positionSelector: String?,
    @q_2(name = "reader_position_ratio") val positionRatio: Float?,
)
