/*
 * UserProfileMapper stores the master user's own profile with type "owner" and that id as userId,
 * while another profile keeps its own type ("child") and records the master id as masterUserId.
 */
package app.mapping

import no.rensavo.data.common.model.dto.UserProfileDto
import org.junit.Assert.assertEquals
import org.junit.Test

class UserProfileMapperTest {

    private fun dto(id: String) = UserProfileDto(id, "A", null, null, "child", null, null, null)

    @Test
    fun masterUsersOwnProfileIsStoredAsOwner_otherProfilesKeepTheirType() {
        val own = UserProfileMapper(dto("m1"), "m1")
        assertEquals("owner", own.profileType)
        assertEquals("m1", own.userId)
        assertEquals(null, own.avatarId)
        val other = UserProfileMapper(dto("c2"), "m1")
        assertEquals("child", other.profileType)
        assertEquals("m1", other.masterUserId)
    }
}
