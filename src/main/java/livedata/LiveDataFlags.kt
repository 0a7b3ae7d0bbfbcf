package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** True while every source holds true; a source with no value yet counts as false. */
fun allTrue(vararg liveData: LiveData<Boolean>): LiveData<Boolean> {
    val mediator = MediatorLiveData<Boolean>()
    liveData.forEach { source ->
        mediator.addSource(source) { mediator.value = liveData.all { it.value == true } }
    }
    return mediator
}
