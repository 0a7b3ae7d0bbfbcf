/*
 * Declares a factory for a ReleaseStatusFlow built from an AppConfig, and two suspending calls:
 * refresh, which completes with Unit, and fetchByKey, which completes with a Result of Unit.
 */
package app.session2;

import app.flow.AppConfig;

import app.result.Result;

import app.status.ReleaseStatusFlow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SessionRepository {
    public ReleaseStatusFlow createStore(AppConfig appConfig);

    public Object refresh(Continuation<? super Unit> continuation);

    public Object fetchByKey(String key, Continuation<? super Result<Unit>> continuation);
}
