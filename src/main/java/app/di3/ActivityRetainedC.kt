package app.di3

/**
 * The part of the wiring that outlives a configuration change of an activity (Hilt's
 * activity-retained component): the view models of the activity and its fragments are built
 * from it.
 */
class ActivityRetainedC(val appComponent: AppComponent)
