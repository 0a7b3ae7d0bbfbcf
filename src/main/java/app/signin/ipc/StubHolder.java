/*
 * Shares one ApiFeature instance, also exposed as a one-element array holding that same object.
 */
package app.signin.ipc;

import app.common.ApiFeature;

public final class StubHolder {
    public static final ApiFeature defaultInstance = new ApiFeature();
    public static final ApiFeature[] defaultInstances = {StubHolder.defaultInstance};
}
