package dispatch

import java.util.concurrent.ExecutorService

/** Runs work on the given executor. */
class ExecutorDispatcher(val service: ExecutorService)
