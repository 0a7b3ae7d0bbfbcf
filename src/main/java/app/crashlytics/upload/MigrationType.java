/*
 * Three constants, CREATE, ALTER and NONE, with no attached data or behaviour.
 */
package app.crashlytics.upload;

public enum MigrationType {
    CREATE,
    ALTER,
    NONE
}
