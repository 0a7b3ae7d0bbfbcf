package no.rensavo.sdk.android.apiclient.data.model.dto

import f7.q_2
import f7.v_2

/**
 * All three fields are declared non-null, tracks included.
 */
@v_2(generateAdapter = true)
data class RadioProgramDto(
    @q_2(name = "id") val id: String,
    @q_2(name = "name") val name: String,
    @q_2(name = "tracks") val tracks: List<TrackDto>,
)
