/*
 * Runs a list of operations as a coroutine call yielding an ExecutionResponse, and names its
 * operations as strings.
 */
package app.crashlytics.upload;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface BatchOperation {
    Object execute(List<? extends Operation> operations, Continuation<? super ExecutionResponse> continuation) throws JSONException;

    List<String> getOperations();
}
