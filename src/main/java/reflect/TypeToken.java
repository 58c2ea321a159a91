/*
 * Captures a generic type at runtime and compares tokens by that type, using Gson's internal type
 * helpers. The no-argument constructor reads the type argument of the generic superclass, so it
 * works only through a subclass such as new TypeToken<List<String>>() {}; the other constructor
 * takes the type directly. Both canonicalize the type, derive its raw class and cache its hash
 * once.
 */
package reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int cachedHash;

    public TypeToken() {
        // 超类参数化类型
        Type superType = this.getClass().getGenericSuperclass();
        // A plain Class superclass means no type argument was supplied, as with direct
        // instantiation.
        if (superType instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }

        // 取参数化类型实际参数
        this.type = $Gson$Types.canonicalize(((ParameterizedType) superType).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    public TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

}
