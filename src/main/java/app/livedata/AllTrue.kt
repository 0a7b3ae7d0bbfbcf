package app.livedata

import androidx.lifecycle.LiveData

/** True while this and [other] both hold true. */
fun LiveData<Boolean>.allTrue(other: LiveData<Boolean>): LiveData<Boolean> = livedata.allTrue(this, other)
