/*
 * Holds the current and the maximum cache size in bytes as protobuf fields 1 and 2, built through
 * the Builder. Both default to 0, as in DEFAULT_INSTANCE.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

/**
 * Aggregates client storage metrics.
 */
public final class StorageMetrics {

    public static final StorageMetrics DEFAULT_INSTANCE = new Builder().build();

    public final long currentCacheSizeBytes;

    public final long maxCacheSizeBytes;

    /**
     * The constructor takes the current size first and the maximum second, matching their field
     * numbers.
     */
    public StorageMetrics(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Protobuf(tag = 1)
    public long getCurrentCacheSizeBytes() {
        return currentCacheSizeBytes;
    }

    @Protobuf(tag = 2)
    public long getMaxCacheSizeBytes() {
        return maxCacheSizeBytes;
    }

    public static final class Builder {

        public long currentCacheSizeBytes = 0L;

        public long maxCacheSizeBytes = 0L;

        public Builder() {
        }

        public Builder setCurrentCacheSizeBytes(long value) {
            this.currentCacheSizeBytes = value;
            return this;
        }

        public Builder setMaxCacheSizeBytes(long value) {
            this.maxCacheSizeBytes = value;
            return this;
        }


        public StorageMetrics build() {
            return new StorageMetrics(
                    this.currentCacheSizeBytes, this.maxCacheSizeBytes);
        }
    }

}
