/*
 * Checks the encoder layer: the field numbers that encoder configs register when first used, how
 * DataEncoderRegistry moves a class between its value and object encoder maps, JSON message
 * encoding and decoding, and how key-event replies are reported. The field registry in SchemaUtils
 * is static. The first test's expectations therefore depend on which config classes the JVM has
 * already loaded, and on the order of the calls inside that test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodersTest {
    private static Set<Integer> fields(Class<?> type) {
        // Returns only the field numbers registered for the class, ignoring whatever each number
        // maps to.
        return SchemaUtils.FIELDS.get(type).keySet();
    }

    /**
     * Builds the expected numbers from 1 up to last, in ascending order. For example, range(3)
     * gives {1, 2, 3}, and a last of zero or less gives an empty set.
     */
    private static Set<Integer> range(int last) {
        Set<Integer> numbers = new TreeSet<>();
        for (int i = 1; i <= last; i++) {
            numbers.add(i);
        }
        return numbers;
    }

    /** Loads each encoder's class (registering its fields) and checks that encode rejects the value. */
    private static void encodeFails(TypeEncoder... encoders) {
        for (TypeEncoder encoder : encoders) {
            // Each encoder must throw UnsupportedOperationException with exactly this message for
            // the name "msg". Calling encode is what first touches the encoder's class.
            assertEquals("No encoder for msg", assertThrows(UnsupportedOperationException.class, () -> encoder.encode("msg", null)).getMessage());
        }
    }

    @Test
    public void loadingAConfigRegistersItsFieldsOnce() {
        encodeFails(ProtoMessageEncoderConfig.INSTANCE);
        assertEquals(range(3), fields(ProtoMessage.class));
        // After three more configs for the same message class, its numbers run from 1 to 10.
        // Registrations add to what earlier configs left rather than replacing it.
        encodeFails(LargeProtoMessageEncoderConfig.INSTANCE, SmallProtoMessageEncoderConfig.INSTANCE, SingleFieldProtoMessageEncoderConfig.INSTANCE);
        assertEquals(range(10), fields(ProtoMessage.class));
        // Four configs leave the nested message with fields 1 to 6. The next config adds a
        // seventh, which shows the registry grows one config at a time.
        encodeFails(NestedMessageEncoderConfig.INSTANCE, ThrowingEncoder.INSTANCE, NestedMessageEncoderConfigAlt.INSTANCE, SixFieldNestedMessageEncoderConfig.INSTANCE);
        assertEquals(range(6), fields(ProtoNestedMessage.class));
        encodeFails(SevenFieldNestedMessageEncoderConfig.INSTANCE);
        assertEquals(range(7), fields(ProtoNestedMessage.class));
        encodeFails(TypeRegistrar.INSTANCE);
        assertEquals(range(5), fields(ProtoField.class));
        encodeFails(ProtoEncoderRegistry.INSTANCE);
        assertEquals(range(7), fields(ProtoField.class));
    }

    @Test
    public void registerEncoderMovesTheClassAndTheLastWins() {
        DataEncoderRegistry registry = new DataEncoderRegistry();
        assertEquals(Set.of(String.class, Boolean.class, Date.class), registry.valueEncoders.keySet());
        // registerEncoder returns the registry itself, so calls chain. Registering String twice
        // keeps only the second encoder.
        assertSame(registry, registry.registerEncoder(String.class, ThrowingEncoder.INSTANCE).registerEncoder(String.class, TypeRegistrar.INSTANCE));
        assertEquals(Map.of(String.class, TypeRegistrar.INSTANCE), registry.objectEncoders);
        // Registering String as an object encoder also takes it out of the value encoders, so a
        // class sits in only one of the two maps.
        assertEquals(Set.of(Boolean.class, Date.class), registry.valueEncoders.keySet());
    }

    @Test
    public void jsonCodecRoundTripsAndRejectsBadJson() {
        JsonMessageCodec codec = JsonMessageCodec.INSTANCE;
        // Text with a non-ASCII character and embedded quotes must come back unchanged after
        // encode and then decode.
        assertEquals("hé \"q\"", codec.decode(codec.encode("hé \"q\"")));
        // Maps decode to JSON objects and lists to JSONArray. The test checks them through their
        // JSON text and their length.
        assertEquals("{\"a\":[1,\"x\"]}", codec.decode(codec.encode(Map.of("a", List.of(1, "x")))).toString());
        assertEquals(2, ((JSONArray) codec.decode(codec.encode(List.of(true, 3)))).length());
        assertNull(codec.decode(codec.encode(null)));
        // Trailing content after a complete value and a truncated array are both rejected with the
        // same message. Only the truncated case is checked for keeping the parser's JSONException
        // as its cause.
        IllegalArgumentException trailing = assertThrows(IllegalArgumentException.class, () -> codec.decode(ByteBuffer.wrap("{} 2".getBytes())));
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class, () -> codec.decode(ByteBuffer.wrap("[1,".getBytes())));
        assertEquals(List.of("Invalid JSON", "Invalid JSON"), List.of(trailing.getMessage(), bad.getMessage()));
        assertTrue(bad.getCause() instanceof JSONException);
    }

    @Test
    public void keyEventReplyTellsWhetherItWasHandled() throws JSONException {
        List<Boolean> told = new ArrayList<>();
        // The outer dispatcher wraps an inner one that holds the callback, and replies still reach
        // the callback through both layers.
        TaggedDispatcher dispatcher = new TaggedDispatcher(0, new TaggedDispatcher(0, (KeyEventCallback) told::add));
        dispatcher.onMessageReply(new JSONObject("{\"handled\":true}"));
        // A null reply and a reply without the "handled" key both report false. Only "handled":
        // true reports true.
        dispatcher.onMessageReply(null);
        dispatcher.onMessageReply(new JSONObject("{\"other\":1}"));
        assertEquals(List.of(true, false, false), told);
    }
}
