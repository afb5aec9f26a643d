/*
 * Maps classes to encoders in two tables, one for object encoders and one for value encoders, and
 * keeps each class in at most one of them. Any put into one table is paired with a remove from the
 * other. The constructor preloads String, Boolean and Date as value encoders.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class DataEncoderRegistry implements EncoderRegistry {
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final NullValueEncoder fallbackEncoder = NullValueEncoder.INSTANCE;
    public boolean ignoreNullValues = false;

    public DataEncoderRegistry() {
        this.valueEncoders.put(String.class, MapValueEncoder.STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, MapValueEncoder.BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public final EncoderRegistry registerEncoder(Class objectClass, TypeEncoder objectEncoder) {
        this.objectEncoders.put(objectClass, objectEncoder);
        // Moves the class out of the value table, so a class such as String registered here stops
        // using its default value encoder. Returns this so calls can be chained.
        this.valueEncoders.remove(objectClass);
        return this;
    }
}
