package addclip;

import de.l_2;

import ke.k_2;

import me.solrodor.kippi.view.camera.CameraFragment;

/**
 * Passes each value on to the wrapped one-argument function, either as a consumer or as a mapping function.
 */
public final class DelegatingHandler implements ad.d_2, ad.c_2 {
    public final int kind;
    public final l_2 function;

    public DelegatingHandler(int i, l_2 function1) {
        this.kind = i;
        this.function = function1;
    }

    /**
     * The function's return value is dropped here; use apply to keep it.
     */
    @Override
    public final void accept(Object t) {
        // Every kind, listed or not, ends in exactly one call of the function with the value.
        switch (this.kind) {
            case 3: {
                l_2 target = this.function;
                target.o(t);
                break;
            }
            case 6:
            case 7:
            case 8:
            case 10:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
                l_2 function1 = this.function;
                function1.o(t);
                break;
            case 22: {
                k_2<Object>[] delegatedProperties = CameraFragment.delegatedProperties;
                l_2 function15 = this.function;
                function15.o(t);
                break;
            }
            case 23:
                l_2 function12 = this.function;
                function12.o(t);
                break;
            case 24: {
                l_2 function16 = this.function;
                function16.o(t);
                break;
            }
            case 26: {
                l_2 function13 = this.function;
                function13.o(t);
                break;
            }
            default:
                l_2 function14 = this.function;
                function14.o(t);
                break;
        }
    }

    /**
     * Every kind, listed or not, returns the function's result unchanged, including null.
     */
    @Override
    public final Object apply(Object t) {
        switch (this.kind) {
            case 0: {
                return this.function.o(t);
            }
            case 1: {
                return this.function.o(t);
            }
            case 2: {
                return this.function.o(t);
            }
            case 4: {
                return this.function.o(t);
            }
            case 5: {
                return this.function.o(t);
            }
            case 9: {
                return this.function.o(t);
            }
            case 11: {
                return this.function.o(t);
            }
            case 14: {
                return this.function.o(t);
            }
            case 19: {
                return this.function.o(t);
            }
            case 20: {
                l_2 mapper = this.function;
                return mapper.o(t);
            }
            case 25: {
                l_2 mapper2 = this.function;
                return mapper2.o(t);
            }
            case 27: {
                return this.function.o(t);
            }
            default: {
                return this.function.o(t);
            }
        }
    }
}
