// Stand-in for AdMob's paid-event value: a precision type and a value in micros.
package com.google.android.gms.ads;

public final class AdValue {
    private final int precisionType;
    private final long valueMicros;

    public AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    /** The precision type: 0 unknown, 1 estimated, 2 publisher provided, 3 precise. */
    public int getPrecisionType() {
        return precisionType;
    }

    /** The value in micros. */
    public long getValueMicros() {
        return valueMicros;
    }
}
