/*
 * A Gson factory that serves one fixed TypeAdapter for a base class and every subclass of it.
 * create answers only for types assignable to rawType. The adapter it returns reads through the
 * delegate and rejects results that are not instances of the requested type, while writes go
 * straight to the delegate.
 */
package json.adapter;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonWriter;

// Hands out the delegate adapter for rawType and all of its subtypes, checking the type of what it reads.
public class TypeHierarchyAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter delegate;
    public final Class rawType;

    public TypeHierarchyAdapterFactory(Class cls, TypeAdapter typeAdapter) {
        this.rawType = cls;
        this.delegate = typeAdapter;
    }

    @Override
    public <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        final Class<? super T2> rawType2 = typeToken.getRawType();
        // Returning null tells Gson this factory does not handle the type, so Gson asks other
        // factories. With rawType Number, Integer is served and String is declined.
        if (!this.rawType.isAssignableFrom(rawType2)) {
            return null;
        }
        return (TypeAdapter<T2>) new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader reader) throws IOException {
                Object read = TypeHierarchyAdapterFactory.this.delegate.read(reader);
                // A null result is returned as is. Requesting Integer while the delegate produces
                // a Long throws "Expected a java.lang.Integer but was java.lang.Long".
                if (read == null || rawType2.isInstance(read)) {
                    return read;
                }
                StringBuilder message = new StringBuilder("Expected a ");
                message.append(rawType2.getName());
                message.append(" but was ");
                message.append(read.getClass().getName());
                throw new JsonSyntaxException(message.toString());
            }

            @Override
            public void write(JsonWriter writer, Object obj) throws IOException {
                // There is no type check on write; obj goes to the delegate unchanged.
                TypeHierarchyAdapterFactory.this.delegate.write(writer, obj);
            }
        };
    }

    @Override
    public String toString() {
        // This builds text such as Factory[typeHierarchy=java.lang.Number,adapter=...], with the
        // delegate's own toString after adapter=.
        StringBuilder builder = new StringBuilder("Factory[typeHierarchy=");
        builder.append(this.rawType.getName());
        builder.append(",adapter=");
        builder.append(this.delegate);
        builder.append("]");
        return builder.toString();
    }
}
