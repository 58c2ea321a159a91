package json.adapter;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import json.u_2;
import json.v_2;

// Hands out the delegate adapter for rawType and all of its subtypes, checking the type of what it reads.
public class TypeHierarchyAdapterFactory implements v_2 {
    public final u_2 delegate;
    public final Class rawType;

    public TypeHierarchyAdapterFactory(Class cls, u_2 typeAdapter) {
        this.rawType = cls;
        this.delegate = typeAdapter;
    }

    @Override
    public <T2> u_2<T2> a(y6.h_2 gson, e7.a_2<T2> typeToken) {
        // Matches when the requested raw type is rawType itself or any subclass or implementor of
        // it; any other type gets null, so a different factory can handle it.
        final Class<? super T2> rawType2 = typeToken.a;
        if (!this.rawType.isAssignableFrom(rawType2)) {
            return null;
        }
        return (u_2<T2>) new u_2<Object>() {
            @Override
            public Object a(f7.a_2 reader) throws IOException {
                // Reading goes through the one shared delegate, so the value it returns may belong
                // to a sibling subtype that was not asked for.
                Object read = TypeHierarchyAdapterFactory.this.delegate.a(reader);
                // A null is passed through unchecked, so JSON null stays legal for every subtype
                // in the hierarchy.
                if (read == null || rawType2.isInstance(read)) {
                    return read;
                }
                // A value of the wrong subtype becomes a JsonSyntaxException naming both the
                // expected and the actual class, so no ClassCastException surfaces later at the
                // caller.
                StringBuilder message = androidx.activity.c_2.d("Expected a ");
                message.append(rawType2.getName());
                message.append(" but was ");
                message.append(read.getClass().getName());
                throw new JsonSyntaxException(message.toString());
            }

            @Override
            public void b(f7.b_2 writer, Object obj) throws IOException {
                // Writing is not checked: any object, including a null, is passed straight to the
                // delegate.
                TypeHierarchyAdapterFactory.this.delegate.b(writer, obj);
            }
        };
    }

    @Override
    public String toString() {
        StringBuilder builder = androidx.activity.c_2.d("Factory[typeHierarchy=");
        builder.append(this.rawType.getName());
        builder.append(",adapter=");
        builder.append(this.delegate);
        builder.append("]");
        return builder.toString();
    }
}
