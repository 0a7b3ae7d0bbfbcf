package app.systembars

/**
 * The module of the system-bar bindings of an activity; it holds no state, ActivityComponent
 * builds the objects itself (its ComponentProvider ids).
 */
class SystemBarsModule
