// Stand-in for AdMob's paid-event value: a precision type and a value in micros.
package l5;

public final class g_2 {
    private final int precisionType;
    private final long valueMicros;

    public g_2(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    /** The precision type: 0 unknown, 1 estimated, 2 publisher provided, 3 precise. */
    public int a() {
        return precisionType;
    }

    /** The value in micros. */
    public long b() {
        return valueMicros;
    }
}
