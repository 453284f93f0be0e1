// Stand-in for play-services' tasks.Task: a finished task, built with its result or its failure;
// a listener added to it runs at once when it matches the outcome.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    public final T result;
    public final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (failure == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) listener.onFailure(failure);
        return this;
    }
}
