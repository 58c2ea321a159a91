/*
 * Wraps another adapter so JSON nulls never reach it. A null token is read as null, and a null
 * value is written as a JSON null. All other values go to the delegate unchanged.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NullSafeTypeAdapter extends TypeAdapter<Object> {

      public final TypeAdapter delegate;

      public NullSafeTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object read(JsonReader reader) throws IOException {
        // 9 is the token code for a JSON null
        if (reader.peek() == JsonToken.NULL) {
          // The null token must be consumed so the reader moves past it before returning.
          reader.nextNull();
          return null;
        }
        return delegate.read(reader);
      }

      @SuppressWarnings({"unchecked", "rawtypes"})
      @Override
      public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
          writer.nullValue();
          return;
        }
        delegate.write(writer, value);
      }
    }
