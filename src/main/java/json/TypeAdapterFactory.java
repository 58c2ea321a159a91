/*
 * Contract for turning a source object and its declared type into a Gson JsonElement tree.
 */
package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public interface TypeAdapterFactory<T> {

  JsonElement create(T src, Type type, JsonSerializationContext serializationContext);
}
