/*
 * Suspending fetch of Params for an app id and device token, which may throw HttpException.
 */
package params;

import http.HttpException;

import kotlin.coroutines.Continuation;

public interface ParamsFetcher {
    Object fetchParams(String appId,
                       String deviceToken,
                       Continuation<? super Params> continuation) throws HttpException;
}
