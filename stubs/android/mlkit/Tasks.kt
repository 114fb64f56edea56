// Stand-in for Google Play services' Task (play-services-tasks is served by no registry here),
// as returned by the ML Kit stand-in. Only the members the attendance screen calls.
package com.google.android.gms.tasks

/** A finished task: its listeners run at once. */
class Task<T> internal constructor(private val result: T?, private val error: Exception?) {
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = apply { if (error == null) listener(result as T) }
    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> = apply { error?.let(listener) }
    fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> = apply { listener(this) }

    companion object {
        fun <T> forResult(result: T) = Task(result, null)
    }
}
