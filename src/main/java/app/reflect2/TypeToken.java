package app.reflect2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

/**
 * Captures a generic type, either from a subclass's type argument or from an explicit {@link Type}.
 */
public class TypeToken<T> {

    public final Class<? super T> rawType;
    public final Type type;
    public final int typeHash;

    @SuppressWarnings("unchecked")
    public TypeToken() {
        Type superclass = this.getClass().getGenericSuperclass();

        // A direct instance, or a subclass that gives no type argument, has a plain Class as its
        // superclass, so there is no T to capture.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType ptype = (ParameterizedType) superclass;

        // Index 0 is the single type argument T. It is canonicalized so that equals and the cached
        // hash compare normalized forms.
        this.type = $Gson$Types.canonicalize(ptype.getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // The hash is cached once because the canonical type is final. equals relies on
        // $Gson$Types.equals agreeing with this hash.
        this.typeHash = type.hashCode();
    }

    /**
     * Creates a token for the given type.
     */
    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken<?> && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return typeHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
