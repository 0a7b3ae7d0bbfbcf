package model

import app.media.model.EntityType

/** What a banner links to: the item's [id] and its [type]. */
class LinkedItem(val id: String, val type: EntityType)
