/*
 * Encodes one object onto an OutputStream. It looks up an ObjectEncoder for the object's exact
 * class in the encoders map and runs it against a DataEncoderImpl. That DataEncoderImpl wraps the
 * stream together with all three stored lookups. The fields are typed Object and are cast only
 * inside encode, so what they hold is checked at encoding time rather than at construction.
 */
package encoding;

import com.google.ads.mediation.customevent.CustomEventAdapter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import encoderimpl.DataEncoderImpl;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

import mediation.AdConfig;

public final class DataEncoder implements Encoder {
    public Object encoders;

    public Object valueEncoders;

    public Object fallbackEncoder;

    public DataEncoder(
            Object encoders,
            Object valueEncoders,
            Object fallbackEncoder) {
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Needs encoders and valueEncoders to be Maps and fallbackEncoder an ObjectEncoder, or the
     * casts below throw ClassCastException. A null object writes nothing and returns quietly.
     */
    public final void encode(Object object, OutputStream output) throws IOException {
        DataEncoderImpl encoder = new DataEncoderImpl(output, 
             (Map) encoders, 
             (Map) valueEncoders, 
             (ObjectEncoder) fallbackEncoder);
        if (object == null) {
            return;
        }
        // The lookup key is the runtime class, so an entry registered for a superclass or
        // interface does not match a subclass instance, and that object ends in the
        // EncodingException below.
        ObjectEncoder objectEncoder = 
        (ObjectEncoder) ((Map) encoders)
                .get(object.getClass());
        if (objectEncoder != null) {
            objectEncoder.encode(object, encoder);
        } else {
            throw new EncodingException("No encoder for " + object.getClass());
        }
    }

    // The same fields also hold two ad adapters and their config.
    public DataEncoder(
           CustomEventAdapter adapter,
           CustomEventAdapter secondAdapter,
           AdConfig config) {
        this.valueEncoders = adapter;
        this.encoders = secondAdapter;
        this.fallbackEncoder = config;
    }
}
