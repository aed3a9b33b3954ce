/*
 * Holds a start and an end time in milliseconds as protobuf fields 1 and 2, built through the
 * Builder with both defaulting to 0.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

/**
 * Holds the time interval for a collection of metrics
 */
public final class TimeWindow {

    public static final TimeWindow DEFAULT_INSTANCE = new Builder().build();

    public final long endMs;
    public final long startMs;

    /**
     * The constructor takes start before end, the opposite of the field declaration order; build
     * passes them in that order.
     */
    public TimeWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Protobuf(tag = 2)
    public long getEndMs() {
        return endMs;
    }

    @Protobuf(tag = 1)
    public long getStartMs() {
        return startMs;
    }

    public static final class Builder {

        public long startMs = 0;
        public long endMs = 0;

        public Builder() {
        }

        public Builder setStartMs(long value) {
            this.startMs = value;
            return this;
        }

        public Builder setEndMs(long value) {
            this.endMs = value;
            return this;
        }


        public TimeWindow build() {
            return new TimeWindow(this.startMs, this.endMs);
        }
    }

}
