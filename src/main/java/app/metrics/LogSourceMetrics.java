/*
 * Pairs a log source name, as protobuf field 1, with its list of dropped-event records, as field
 * 2, built through the Builder.
 */
package app.metrics;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogSourceMetrics {

    /**
     * The default has an empty log source and no events.
     */
    public static final LogSourceMetrics DEFAULT_INSTANCE = new Builder().build();

    public final String logSource;
    public final List<LogEventDropped> events;

    public LogSourceMetrics(String logSource, List<LogEventDropped> events) {
        this.logSource = logSource;
        this.events = events;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Protobuf(tag = 2)
    public List<LogEventDropped> getEvents() {
        return events;
    }

    @Protobuf(tag = 1)
    public String getLogSource() {
        return logSource;
    }

    public static final class Builder {

        public String logSource = "";
        public List<LogEventDropped> events = new ArrayList<>();

        public Builder() {
        }

        public Builder setLogSource(String value) {
            this.logSource = value;
            return this;
        }

        /**
         * The list is kept by reference. build wraps it in an unmodifiable view, so later changes
         * made through the caller's reference still show. A null list makes build throw
         * NullPointerException.
         */
        public Builder setEvents(List<LogEventDropped> value) {
            this.events = value;
            return this;
        }

        public LogSourceMetrics build() {
            return new LogSourceMetrics(
                    this.logSource, Collections.unmodifiableList(this.events));
        }
    }

}
