package addclip;

import de.p_2;

import state.ViewState;

/**
 * Adapts a two-argument function; every case passes both arguments on to it.
 */
public final class DispatchFunction implements ad.b_2 {
    public final int kind;
    public final p_2 function;

    public DispatchFunction(p_2 function, int i) {
        this.kind = i;
        this.function = function;
    }

    /**
     * Every kind, including values without a case, makes the same single call with both arguments
     * in order.
     */
    @Override
    public final ViewState apply(Object t1, Object t2) {
        switch (this.kind) {
            case 0: {
                // The cast throws ClassCastException if the function returns something other than
                // a ViewState; null passes.
                return (ViewState) this.function.y(t1, t2);
            }
            case 1: {
                return (ViewState) this.function.y(t1, t2);
            }
            case 2: {
                return (ViewState) this.function.y(t1, t2);
            }
            case 3: {
                return (ViewState) this.function.y(t1, t2);
            }
            case 4: {
                return (ViewState) this.function.y(t1, t2);
            }
            case 5: {
                return (ViewState) this.function.y(t1, t2);
            }
            case 6: {
                return (ViewState) this.function.y(t1, t2);
            }
            default: {
                return (ViewState) this.function.y(t1, t2);
            }
        }
    }
}
