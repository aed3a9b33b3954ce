/*
 * Turns the app.metrics objects into protobuf bytes through one shared firebase-encoders-proto
 * encoder. ENCODER is built once, when the class loads. It starts from transport-runtime's
 * generated config, then registers one ObjectEncoder per metrics class, and each of those writes
 * its getters under fixed tags. encode hands any object to that encoder. The encoder finds the
 * ObjectEncoder registered for the object's class and recurses into nested values, such as the
 * time window, the list of log source metrics and their dropped-event records.
 */
package app.encoding;

import com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;

import app.metrics.ClientMetrics;
import app.metrics.GlobalMetrics;
import app.metrics.LogSourceMetrics;
import app.metrics.StorageMetrics;
import app.metrics.TimeWindow;

/**
 * Encodes app.metrics' classes as protobuf: each getter's value is the field numbered by the tag
 * written on that getter. Wire format is firebase-encoders-proto's own; LogEventDropped is encoded by
 * transport-runtime's config.
 */
public final class ProtobufEncoder {

    /**
     * The tags copy the layout of transport-runtime's own messages, so the output matches their
     * toByteArray byte for byte. Changing a tag number, or the order of the add calls, changes the
     * bytes. The config is applied first so that nested LogEventDropped values already have an
     * encoder when a LogSourceMetrics writes its events.
     */
    private static final com.google.firebase.encoders.proto.ProtobufEncoder ENCODER =
            com.google.firebase.encoders.proto.ProtobufEncoder.builder()
                    .configureWith(AutoProtoEncoderDoNotUseEncoder.CONFIG)
                    .registerEncoder(ClientMetrics.class, (ObjectEncoder<ClientMetrics>) (value, ctx) -> ctx
                            .add(field("timeWindow", 1), value.getTimeWindow())
                            .add(field("logSourceMetrics", 2), value.getLogSourceMetrics())
                            .add(field("globalMetrics", 3), value.getGlobalMetrics())
                            .add(field("appNamespace", 4), value.getAppNamespace()))
                    .registerEncoder(TimeWindow.class, (ObjectEncoder<TimeWindow>) (value, ctx) -> ctx
                            .add(field("startMs", 1), value.getStartMs())
                            .add(field("endMs", 2), value.getEndMs()))
                    .registerEncoder(LogSourceMetrics.class, (ObjectEncoder<LogSourceMetrics>) (value, ctx) -> ctx
                            .add(field("logSource", 1), value.getLogSource())
                            .add(field("events", 2), value.getEvents()))
                    .registerEncoder(GlobalMetrics.class, (ObjectEncoder<GlobalMetrics>) (value, ctx) -> ctx
                            .add(field("storageMetrics", 1), value.getStorageMetrics()))
                    .registerEncoder(StorageMetrics.class, (ObjectEncoder<StorageMetrics>) (value, ctx) -> ctx
                            .add(field("currentCacheSizeBytes", 1), value.getCurrentCacheSizeBytes())
                            .add(field("maxCacheSizeBytes", 2), value.getMaxCacheSizeBytes()))
                    .build();

    private ProtobufEncoder() {
    }

    public static byte[] encode(Object value) {
        return ENCODER.encode(value);
    }

    private static FieldDescriptor field(String name, int tag) {
        // Wraps a name and a protobuf tag in the descriptor form that ctx.add reads. For example,
        // field("endMs", 2) makes endMs go out as field 2.
        return FieldDescriptor.builder(name).withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }
}
