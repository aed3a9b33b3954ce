/*
 * Wraps storage metrics as the single field of a global metrics payload, tagged as protobuf field
 * 1 and filled through the Builder.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

/**
 * Aggregates client metrics information that is not specific to a log-source, like
 * storage metrics.
 */
public final class GlobalMetrics {

    /**
     * The default leaves storageMetrics null, as build does whenever setStorageMetrics was never
     * called.
     */
    public static final GlobalMetrics DEFAULT_INSTANCE = new Builder().build();

    public final StorageMetrics storageMetrics;

    public GlobalMetrics(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Protobuf(tag = 1)
    public StorageMetrics getStorageMetrics() {
        return storageMetrics;
    }

    public static final class Builder {

        public StorageMetrics storageMetrics = null;

        public Builder() {
        }

        public Builder setStorageMetrics(StorageMetrics value) {
            this.storageMetrics = value;
            return this;
        }

        public GlobalMetrics build() {
            return new GlobalMetrics(this.storageMetrics);
        }
    }

}
