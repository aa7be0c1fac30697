/*
 * Converts between JSON string values and Java Strings; the shared instance serves as both
 * deserializer, reading the parser's next string, and serializer, writing either null or the text.
 */
package serial;

import java.io.IOException;
import java.lang.reflect.Type;

import deserializer.ValueDeserializer;
import parser.JsonParser;

public class StringCodec implements ValueSerializer, ValueDeserializer {

    public static StringCodec instance = new StringCodec();

    @Override
    public <T> T deserialze(JsonParser parser, Type type, Object fieldName) {
        return (T) parser.parseString();
    }

    @Override
    public void write(JsonSerializeContext parser, Object object, Object fieldName, Type fieldType) throws IOException {
        // Any non-String object makes this cast throw ClassCastException.
        String value = (String) object;
        JsonWriter out = parser.out;

        if (value == null) {
            out.writeNull();
            return;
        }

        out.writeString(value);
    }
}
