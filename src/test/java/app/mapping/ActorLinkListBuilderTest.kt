/*
 * ActorLinkListBuilder turns each width-to-URL entry of an actor's image map into an ImageEntity
 * with the actor's id and EntityType.ACTOR, in map order; a null map gives an empty list.
 */
package app.mapping

import app.database.entity.ImageEntity
import app.media.model.Actor
import app.media.model.EntityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ActorLinkListBuilderTest {

    private fun actor(image: Map<Int, String>?) = Actor("a1", "Name", null, null, image)

    @Test
    fun eachImageWidthBecomesAnActorImageRow_noMapGivesNoRows() {
        assertEquals(
            listOf(ImageEntity("a1", EntityType.ACTOR, 100, "a"), ImageEntity("a1", EntityType.ACTOR, 300, "b")),
            ActorLinkListBuilder(actor(mapOf(100 to "a", 300 to "b")))
        )
        assertTrue(ActorLinkListBuilder(actor(null)).isEmpty())
    }
}
