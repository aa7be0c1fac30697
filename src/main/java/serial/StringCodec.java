/*
 * Converts between JSON string values and Java Strings; the shared instance serves as both
 * deserializer, reading the parser's next string, and serializer, writing either null or the text.
 */
package serial;

import java.io.IOException;
import java.lang.reflect.Type;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

public class StringCodec implements ObjectSerializer, ObjectDeserializer {

    public static StringCodec instance = new StringCodec();

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        Object value = parser.parse();
        return value == null ? null : (T) value.toString();
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LITERAL_STRING;
    }

    @Override
    public void write(JSONSerializer parser, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // Any non-String object makes this cast throw ClassCastException.
        String value = (String) object;
        SerializeWriter out = parser.out;

        if (value == null) {
            out.writeNull();
            return;
        }

        out.writeString(value);
    }
}
