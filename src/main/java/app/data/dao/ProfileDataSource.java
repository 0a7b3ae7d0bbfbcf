/*
 * Declares four Continuation-taking operations returning Object; two take display and translation
 * tokens, and fetchBanners resumes with a StreamContextEntity.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

public interface ProfileDataSource {
    Object loadUserSettings(Continuation payload);

    Object fetchProfile(String displayToken, String translationToken, Continuation continuation);

    Object fetchBanners(String displayToken, String translationToken, Continuation<? super app.database.entity.StreamContextEntity> continuation);

    Object saveProfile(app.database.entity.StreamContextEntity payload, Continuation continuation);
}
