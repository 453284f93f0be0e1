/*
 * Builds and throws an IllegalArgumentException that names a null parameter, plus the class and
 * method taken from one frame of the current thread's stack. It then trims the exception's own
 * trace so that it starts just below the last frame belonging to this class.
 */
package kotlin.jvm.internal;

import java.util.Arrays;

public class Intrinsics {

    public static void throwParameterIsNullException(String paramName) {
        StackTraceElement elem = Thread.currentThread().getStackTrace()[3];
        String callerClass = elem.getClassName();
        String method = elem.getMethodName();
        IllegalArgumentException ex = new IllegalArgumentException("Parameter specified as non-null is null: method " + callerClass + "." + method + ", parameter " + paramName);
        // Cut the frames of this class off the reported stack trace
        String thisClass = Intrinsics.class.getName();
        StackTraceElement[] stackTrace = ex.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int i = 0; i < length; i++) {
            if (thisClass.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // lastIndex + 1 starts the copy just past that frame; when no frame matches, lastIndex
        // stays -1 and the whole trace is kept.
        ex.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
        throw ex;
    }
}
