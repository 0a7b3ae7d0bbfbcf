package app.mappers

import app.media.model.ConnectionState

object ConnectionMappers {

    /** The monitor already reports the model's [ConnectionState], so a state maps to itself. */
    val CONNECTION_STATE: (ConnectionState) -> Any? = { state -> state }
}
