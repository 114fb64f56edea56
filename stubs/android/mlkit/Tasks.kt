// Stand-in for Google Play services' Task and Tasks (play-services-tasks is served by no registry
// here), as returned by the ML Kit stand-in. Only the members the attendance screen calls.
package com.google.android.gms.tasks

/** A task that has already succeeded: its listeners run at once. */
class Task<T> internal constructor(private val result: T) {
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = apply { listener(result) }
    fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> = apply { listener(this) }
}

object Tasks {
    fun <T> forResult(result: T) = Task(result)
}
