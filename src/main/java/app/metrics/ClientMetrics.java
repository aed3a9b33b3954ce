/*
 * Holds one metrics payload as an immutable value: a time window, a list of per-log-source
 * metrics, global metrics and an app namespace. Values are collected on the Builder and frozen by
 * build. The @Protobuf tags on the getters give them field numbers 1 to 4, and encode hands the
 * whole object to ProtobufEncoder.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.encoding.ProtobufEncoder;

/**
 * Aggregates information about metrics being collected
 */
public final class ClientMetrics {

    /**
     * Built from a fresh Builder, so timeWindow and globalMetrics are null, the list is empty and
     * appNamespace is an empty string.
     */
    public static final ClientMetrics DEFAULT_INSTANCE = new Builder().build();

    public final TimeWindow timeWindow;
    public final List<LogSourceMetrics> logSourceMetrics;
    public final GlobalMetrics globalMetrics;
    public final String appNamespace;

    /**
     * The constructor stores the list as given; only build wraps it as unmodifiable.
     */
    public ClientMetrics(TimeWindow timeWindow, List<LogSourceMetrics> logSourceMetrics, GlobalMetrics globalMetrics, String appNamespace) {
        this.timeWindow = timeWindow;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    /**
     * Returns a {@code ClientMetrics.Builder} that can be used to build {@code ClientMetrics}
     * instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Protobuf(tag = 4)
    public String getAppNamespace() {
        return appNamespace;
    }

    @Protobuf(tag = 3)
    public GlobalMetrics getGlobalMetrics() {
        return globalMetrics;
    }

    @Protobuf(tag = 2)
    public List<LogSourceMetrics> getLogSourceMetrics() {
        return logSourceMetrics;
    }

    @Protobuf(tag = 1)
    public TimeWindow getTimeWindow() {
        return timeWindow;
    }

    public byte[] encode() {
        return ProtobufEncoder.encode(this);
    }


    public static final class Builder {
        public TimeWindow timeWindow = null;
        /**
         * build wraps this same list in an unmodifiable view rather than copying it, so entries
         * added to the Builder afterwards also show up in instances it already built.
         */
        public List<LogSourceMetrics> logSourceMetrics = new ArrayList<>();
        public GlobalMetrics globalMetrics = null;
        public String appNamespace = "";

        public Builder() {
        }

        /**
         * Set the timeWindow for the collection of metrics in this payload.
         */
        public Builder setTimeWindow(TimeWindow value) {
            this.timeWindow = value;
            return this;
        }

        /**
         * Adds per-log-source metrics to the list.
         */
        public Builder addLogSourceMetrics(LogSourceMetrics value) {
            // Each call appends, so adding the same object twice lists it twice.
            this.logSourceMetrics.add(value);
            return this;
        }

        /**
         * Set the global metrics for this payload.
         */
        public Builder setGlobalMetrics(GlobalMetrics value) {
            this.globalMetrics = value;
            return this;
        }

        public Builder setAppNamespace(String value) {
            this.appNamespace = value;
            return this;
        }

        public ClientMetrics build() {
            return new ClientMetrics(
                    this.timeWindow, Collections.unmodifiableList(this.logSourceMetrics), this.globalMetrics, this.appNamespace);
        }
    }

}
