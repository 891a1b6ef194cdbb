package app.wrapper;

import jg.c0_2;

/**
 * Wrapper marked as transient in its string form.
 */
public final class TransientWrapper extends ContextBase {

    public TransientWrapper(c0_2 wrapped) {
        super(wrapped, null);
    }

    @Override
    public final String toString() {
        // String concatenation prints a null result as "null" rather than throwing.
        return "{Transient} : " + getWrapped();
    }
}
