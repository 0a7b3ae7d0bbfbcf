package app.data.dao;

import app.database.entity.UserActionEntity;
import app.database.type.ActionType;
import app.useractions.SettingsRequest;

public interface SyncDao {

    Object observeSettings(String userId, SettingsRequest request);

    /**
     * request is an ActionType here, unlike the SettingsRequest taken by observeSettings.
     */
    Object saveUserSettings(String ownerId, String userId, ActionType request, I7.d_2<? super D7.y_2> continuation);


    Object saveRelease(UserActionEntity release, K7.d_2 continuationImpl);
}
