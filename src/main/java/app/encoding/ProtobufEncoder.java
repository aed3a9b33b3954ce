package app.encoding;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Encodes an object as protobuf: each public getter annotated with {@link Protobuf} is a field whose
 * number is the annotation's tag. Wire format is firebase-encoders-proto's own.
 */
public final class ProtobufEncoder {

    private static final String PROTOBUF_DESC = "L" + Protobuf.class.getName().replace('.', '/') + ";";

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private static final ObjectEncoder<Object> GETTER_ENCODER = ProtobufEncoder::encodeGetters;

    private static final Map<Class<?>, com.google.firebase.encoders.proto.ProtobufEncoder> ENCODERS =
            new ConcurrentHashMap<>();

    private ProtobufEncoder() {
    }

    @SuppressWarnings("unchecked")
    public static byte[] encode(Object value) {
        // The top-level object needs an encoder of its own; nested ones use the fallback.
        return ENCODERS.computeIfAbsent(value.getClass(), cls ->
                com.google.firebase.encoders.proto.ProtobufEncoder.builder()
                        .registerEncoder((Class<Object>) cls, GETTER_ENCODER)
                        .registerFallbackEncoder(GETTER_ENCODER)
                        .build()).encode(value);
    }

    private static void encodeGetters(Object value, ObjectEncoderContext ctx) throws IOException {
        for (Field field : fieldsOf(value.getClass())) {
            Object v;
            try {
                v = field.getter.invoke(value);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
            Class<?> type = field.getter.getReturnType();
            if (type == long.class) {
                ctx.add(field.descriptor, (long) (Long) v);
            } else if (type == int.class) {
                ctx.add(field.descriptor, (int) (Integer) v);
            } else {
                ctx.add(field.descriptor, v);
            }
        }
    }

    private static final class Field {
        final Method getter;
        final FieldDescriptor descriptor;
        final int tag;

        Field(Method getter, Protobuf protobuf) {
            this.getter = getter;
            this.descriptor = FieldDescriptor.builder(getter.getName()).withProperty(protobuf).build();
            this.tag = protobuf.tag();
        }
    }

    private static List<Field> fieldsOf(Class<?> cls) throws IOException {
        List<Field> fields = FIELDS.get(cls);
        if (fields == null) {
            Map<String, Protobuf> tags = readTags(cls);
            fields = new ArrayList<>();
            for (Method m : cls.getMethods()) {
                Protobuf p = tags.get(m.getName());
                if (p != null && m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers())) {
                    fields.add(new Field(m, p));
                }
            }
            fields.sort(Comparator.comparingInt(f -> f.tag));
            FIELDS.put(cls, fields);
        }
        return fields;
    }

    /**
     * {@link Protobuf} is kept in the class file only (not at run time), so the tags are read from
     * the class file's method annotations. Key: the name of a method without parameters.
     */
    private static Map<String, Protobuf> readTags(Class<?> cls) throws IOException {
        Map<String, Protobuf> tags = new HashMap<>();
        String resource = "/" + cls.getName().replace('.', '/') + ".class";
        try (InputStream raw = cls.getResourceAsStream(resource)) {
            if (raw == null) {
                throw new IOException("No class file for " + cls.getName());
            }
            DataInputStream in = new DataInputStream(raw);
            in.readInt(); // magic
            in.readInt(); // minor, major version
            int count = in.readUnsignedShort();
            Object[] pool = new Object[count];
            for (int i = 1; i < count; i++) {
                int kind = in.readUnsignedByte();
                switch (kind) {
                    case 1: pool[i] = in.readUTF(); break;
                    case 3: pool[i] = in.readInt(); break;
                    case 4: in.readInt(); break;
                    case 5: case 6: in.readLong(); i++; break;
                    case 7: case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                    case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                    default: in.readInt(); break; // refs, NameAndType, (Invoke)Dynamic
                }
            }
            in.readUnsignedShort(); // access
            in.readUnsignedShort(); // this
            in.readUnsignedShort(); // super
            skip(in, 2 * in.readUnsignedShort()); // interfaces
            int fieldCount = in.readUnsignedShort();
            for (int i = 0; i < fieldCount; i++) {
                skip(in, 6);
                skipAttributes(in);
            }
            int methodCount = in.readUnsignedShort();
            for (int i = 0; i < methodCount; i++) {
                in.readUnsignedShort();
                String name = (String) pool[in.readUnsignedShort()];
                boolean getter = ((String) pool[in.readUnsignedShort()]).startsWith("()");
                int attrs = in.readUnsignedShort();
                for (int a = 0; a < attrs; a++) {
                    String attr = (String) pool[in.readUnsignedShort()];
                    int length = in.readInt();
                    if (!getter || !attr.equals("RuntimeInvisibleAnnotations")
                            && !attr.equals("RuntimeVisibleAnnotations")) {
                        skip(in, length);
                        continue;
                    }
                    int annotations = in.readUnsignedShort();
                    for (int n = 0; n < annotations; n++) {
                        boolean isProtobuf = PROTOBUF_DESC.equals(pool[in.readUnsignedShort()]);
                        AtProtobuf at = AtProtobuf.builder();
                        int pairs = in.readUnsignedShort();
                        for (int p = 0; p < pairs; p++) {
                            String element = (String) pool[in.readUnsignedShort()];
                            int valueKind = in.readUnsignedByte();
                            if (isProtobuf && element.equals("tag") && valueKind == 'I') {
                                at.tag((Integer) pool[in.readUnsignedShort()]);
                            } else if (isProtobuf && element.equals("intEncoding") && valueKind == 'e') {
                                in.readUnsignedShort();
                                at.intEncoding(Protobuf.IntEncoding.valueOf((String) pool[in.readUnsignedShort()]));
                            } else {
                                skipElementValue(in, valueKind);
                            }
                        }
                        if (isProtobuf) {
                            tags.put(name, at.build());
                        }
                    }
                }
            }
        }
        return tags;
    }

    private static void skip(DataInputStream in, int n) throws IOException {
        in.readFully(new byte[n]);
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int attrs = in.readUnsignedShort();
        for (int a = 0; a < attrs; a++) {
            in.readUnsignedShort();
            skip(in, in.readInt());
        }
    }

    private static void skipElementValue(DataInputStream in, int kind) throws IOException {
        switch (kind) {
            case 'e': skip(in, 4); break;
            case '@':
                in.readUnsignedShort();
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.readUnsignedShort();
                    skipElementValue(in, in.readUnsignedByte());
                }
                break;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) {
                    skipElementValue(in, in.readUnsignedByte());
                }
                break;
            default: skip(in, 2); break; // constants, strings, classes
        }
    }
}
