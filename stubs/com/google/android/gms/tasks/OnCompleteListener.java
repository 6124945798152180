// Stand-in for Play services tasks (not served by a reachable registry): called when a task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
