package time

import java.util.concurrent.TimeUnit

/** A unit of time, as AppUtils.convertTime converts between two. */
class TimeScale(val timeUnit: TimeUnit)
