package app.wrapper;

import jg.c0_2;

/**
 * Gives access to a wrapped value.
 */
public interface TransientHolder {
    /**
     * Returns the value the implementation holds as its wrapped value.
     */
    c0_2 getWrapped();
}
