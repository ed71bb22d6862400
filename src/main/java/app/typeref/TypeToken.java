/*
 * Captures a full generic type such as List<String> at runtime and exposes its canonical form, its
 * raw class and a cached hash. The no-argument constructor reads the type argument from the
 * generic superclass of an anonymous subclass. The Type constructor wraps a Type the caller
 * already has. Equality compares the canonical types through Gson's type helpers, so a token from
 * an anonymous subclass and one built from the same Type compare equal.
 */
package app.typeref;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Represents a generic type {@code T}. The type argument is read at runtime
 * from a direct anonymous subclass, for example:
 *
 * <pre>
 * TypeToken&lt;List&lt;String&gt;&gt; token = new TypeToken&lt;List&lt;String&gt;&gt;() { };
 * </pre>
 *
 * @param <T> the referenced type
 */
public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Only a direct subclass passes this check. A deeper subclass sees an intermediate raw
            // type here and falls through to the final throw.
            if (parameterized.getRawType() == TypeToken.class) {
                // Index 0 is the single argument T. canonicalize turns it into Gson's own Type
                // implementations so that equals and hashCode agree across the two constructors.
                this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
                this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
                this.hash = this.type.hashCode();
                return;
            }
        } else if (superclass == TypeToken.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; "
                    + "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }


    public TypeToken(Type type) {
        // A null type is rejected with NullPointerException before canonicalize runs.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        // Returns the hash cached at construction rather than recomputing it from the type.
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

}
