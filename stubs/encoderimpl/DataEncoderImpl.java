package encoderimpl;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Stand-in for firebase-encoders-proto's ProtobufDataEncoderContext, which the library keeps
 * package-private. It builds the library's own context for the stream and encoder maps and hands
 * every write to it, so the protobuf output is the library's.
 */
public final class DataEncoderImpl implements ObjectEncoderContext {
    private final ObjectEncoderContext context;

    public DataEncoderImpl(OutputStream output, Map encoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        try {
            Constructor<?> constructor = Class.forName("com.google.firebase.encoders.proto.ProtobufDataEncoderContext")
                    .getDeclaredConstructor(OutputStream.class, Map.class, Map.class, ObjectEncoder.class);
            constructor.setAccessible(true);
            context = (ObjectEncoderContext) constructor.newInstance(output, encoders, valueEncoders, fallbackEncoder);
        } catch (ReflectiveOperationException e) {
            // Unlike the library's constructor, which only stores its arguments, this one can
            // fail: if the class or constructor is not found, or the constructor call itself
            // throws, the reflection error surfaces here wrapped in an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ObjectEncoderContext add(String name, Object obj) throws IOException {
        return context.add(name, obj);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        return context.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        return context.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        return context.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        return context.add(name, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
        return context.add(field, obj);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return context.add(field, value);
    }

    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        return context.inline(value);
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        return context.nested(name);
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return context.nested(field);
    }
}
