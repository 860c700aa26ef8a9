/*
 * Checks that DataEncoder writes protobuf wire bytes through the ObjectEncoder registered for an
 * object's exact class, encodes nested objects with their own encoders, writes nothing for null,
 * and throws for a subclass that has no encoder of its own. The field descriptors carry an
 * AtProtobuf tag that becomes the field number.
 */
package encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class DataEncoderTest {
    static class Point {
        int x = 1;
    }

    static class Message {
        int id = 150;
        String text = "hi";
        boolean read = true;
        double score = 1.0;
        Point at = new Point();
    }

    static class Reply extends Message {
    }

    /**
     * The key byte is tag << 3 | wire type: tag 1 varint gives 0x08, tag 4 fixed64 gives 0x21, and
     * tag 5 length-delimited gives 0x2a.
     */
    private static FieldDescriptor field(String name, int tag) {
        return FieldDescriptor.builder(name).withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    private static final ObjectEncoder<Point> POINT = (point, context) -> context.add(field("x", 1), point.x);

    private static final ObjectEncoder<Message> MESSAGE = (message, context) -> context
            .add(field("id", 1), message.id)
            .add(field("text", 2), message.text)
            .add(field("read", 3), message.read)
            .add(field("score", 4), message.score)
            .add(field("at", 5), message.at);

    @Test
    public void writesProtobufFieldsWithTheEncoderOfTheExactClass() throws Exception {
        Map<Class<?>, ObjectEncoder<?>> encoders = new HashMap<>();
        encoders.put(Message.class, MESSAGE);
        encoders.put(Point.class, POINT);
        DataEncoder encoder = new DataEncoder(encoders, new HashMap<>(), null);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encoder.encode(new Message(), out);
        // 150 splits into 7-bit groups as 0x16 with the continuation bit set (0x96), then 0x01;
        // 1.0 is the double 0x3FF0000000000000 written little-endian.
        assertArrayEquals(new byte[]{
                0x08, (byte) 0x96, 0x01,                 // 1: varint 150
                0x12, 0x02, 'h', 'i',                    // 2: length-delimited "hi"
                0x18, 0x01,                              // 3: varint true
                0x21, 0, 0, 0, 0, 0, 0, (byte) 0xf0, 0x3f, // 4: fixed64 1.0
                0x2a, 0x02, 0x08, 0x01},                 // 5: nested Point {1: 1}
                out.toByteArray());

        encoder.encode(null, out);
        // The message takes 3 + 4 + 2 + 9 + 4 = 22 bytes, so the size staying at 22 shows that
        // null added nothing.
        assertEquals(22, out.size());
        try {
            // Reply has no entry of its own, and the lookup does not fall back to Message's
            // encoder, so encoding it throws EncodingException.
            encoder.encode(new Reply(), out);
            fail("a subclass used its superclass's encoder");
        } catch (EncodingException expected) {
        }
    }
}
