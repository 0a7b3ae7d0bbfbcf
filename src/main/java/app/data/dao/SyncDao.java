package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.database.entity.UserActionEntity;
import app.database.type.ActionType;
import app.useractions.SettingsRequest;

public interface SyncDao {

    Object observeSettings(String userId, SettingsRequest request);

    /**
     * request is an ActionType here, unlike the SettingsRequest taken by observeSettings.
     */
    Object saveUserSettings(String ownerId, String userId, ActionType request, Continuation<? super Unit> continuation);


    Object saveRelease(UserActionEntity release, ContinuationImpl continuationImpl);
}
