/*
 * Declares three suspend-style DAO operations. Each one takes a Continuation as its last parameter
 * and returns Object, the shape a Kotlin suspend function has when seen from Java.
 */
package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.database.entity.UserActionEntity;
import app.database.model.ActionType;

public interface SyncDao {

    Object observeSettings(String userId, Continuation request);

    Object saveUserSettings(String ownerId, String userId, ActionType request, Continuation<? super Unit> continuation);


    Object saveRelease(UserActionEntity release, Continuation continuationImpl);
}
