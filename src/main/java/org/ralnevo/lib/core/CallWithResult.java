/*
 * A call that gives back a value; UIWithResultDeadlock runs it.
 */
package org.ralnevo.lib.core;

public interface CallWithResult<T> {
    T run();
}
