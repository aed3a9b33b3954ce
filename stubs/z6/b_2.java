// Stand-in for Play services' object wrapper.
package z6;

public final class b_2 implements a_2 {
    private final Object wrapped;

    public b_2(Object wrapped) {
        this.wrapped = wrapped;
    }

    /** Unwraps an object wrapped by this class. */
    public static Object i0(a_2 wrapper) {
        if (!(wrapper instanceof b_2)) {
            throw new IllegalArgumentException("Not a wrapped object: " + wrapper);
        }
        return ((b_2) wrapper).wrapped;
    }
}
