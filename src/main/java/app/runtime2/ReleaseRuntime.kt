package app.runtime2

/** The release data kept for the running process, handed to the release local source. */
class ReleaseRuntime
