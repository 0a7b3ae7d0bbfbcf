package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonClass

/**
 * Class representing the streaming source, used to determine what type of stream to start,
 * and marking cut points.
 */
@JsonClass(generateAdapter = true)
data class StreamSourceDto(

    /**
     * The type field determines what type of stream to start and which cut points to mark.
     * This can be one of the three.
     *
     * "ep": An ep stream.
     * "playlist": A playlist stream
     * "song": A song within an ep.
     */
    val type: String,

    /**
     * The offset field denotes at what point in the track to
     * start playing if the type is song.
     */
    val offset: Int?
)
