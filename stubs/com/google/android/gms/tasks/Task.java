// Stand-in for the Tasks API's Task: an already completed task holding either a result or a
// failure.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception failure;

    /** A null failure means the task succeeded with result; otherwise result is ignored. */
    public Task(TResult result, Exception failure) {
        this.result = failure == null ? result : null;
        this.failure = failure;
    }

    /**
     * Returns the result, or throws the failure if it is an instance of type; a failure of
     * another type is thrown wrapped in a RuntimeException.
     */
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (failure == null) {
            return result;
        }
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        throw new RuntimeException(failure);
    }

    /** The task is already complete, so the listener is called at once. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Runs at once; the Tasks API delivers listeners on the main thread.
        listener.onComplete(this);
        return this;
    }
}
