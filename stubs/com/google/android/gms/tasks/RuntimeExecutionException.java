// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (play-services-tasks, not on the class path).
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
