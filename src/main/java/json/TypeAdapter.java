/*
 * Contract for streaming conversion of one type: read builds a T from a JsonReader, and write
 * emits a T to a JsonWriter.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {

  public abstract T read(JsonReader in) throws IOException;

  public abstract void write(JsonWriter out, T value) throws IOException;
}
