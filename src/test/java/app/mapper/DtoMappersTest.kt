/*
 * Plain JVM checks of DtoMappers. Progress timestamps are sent as UTC LocalDateTime values and
 * read back as the same instant. A token refresh keeps the stored refresh token and user id unless
 * the response brings a new refresh token.
 */
package app.mapper

import app.model.Progress
import dto.AuthSessionSource
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

class DtoMappersTest {

    @Test
    fun progressTimeIsSentAsUtcAndReadBackAsTheSameInstant() {
        // 12:00 at +02:00 is 10:00 UTC, the value expected in sent.dateTime.
        val at = OffsetDateTime.of(2026, 12, 14, 12, 0, 0, 0, ZoneOffset.ofHours(2))
        val progress = Progress(null, "t1", "track", at, "audio", 120, null, null)
        val sent = DtoMappers.progressAndProgressCreate(progress).changed
        assertEquals(LocalDateTime.of(2026, 12, 14, 10, 0), sent.dateTime)
        // The create and update mappings must produce equal changed values.
        assertEquals(sent, DtoMappers.progressAndProgressUpdate(progress).changed)

        val dto = ProgressDto("p1", "track", "t1", sent, "audio", 120, null, null)
        // isEqual compares instants only, so the read-back offset may differ from +02:00.
        assertTrue(at.isEqual(DtoMappers.progressDtoAndProgress(dto).dateChanged))
    }

    @Test
    fun refreshKeepsTheOldRefreshTokenAndUserIdUnlessTheResponseGivesANewToken() {
        // The response has no refresh token, and its last value differs from the stored user, yet
        // the result keeps r1 and u1.
        val without = OAuthCredentialDto("a2", null, 3600, "bearer", "someone-else")
        val kept = DtoMappers.oauthRefreshTokenDtoAndTokenData(AuthSessionSource(without, "r1", "u1"))
        assertEquals(listOf("a2", "r1", "u1"), listOf(kept.accessToken, kept.refreshToken, kept.userId))
        // A refresh token in the response, r2, replaces the stored r1.
        val renewed = DtoMappers.oauthRefreshTokenDtoAndTokenData(AuthSessionSource(without.copy(refreshToken = "r2"), "r1", "u1"))
        assertEquals("r2", renewed.refreshToken)
    }
}
