/*
 * Captures a generic Type at runtime, keeping its canonical form in b, its raw class in a and its
 * hash in c. The protected constructor takes the type argument from an anonymous subclass's
 * generic superclass. The package constructor and the static a and b methods take an explicit
 * Class or Type instead.
 */
package n5;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    final Class<? super T> a;
    final Type b;

    final int c;

    static Type d(Class<?> cls) {
        Type genSuperClass = cls.getGenericSuperclass();
        if (genSuperClass instanceof Class) {
            // A direct instance, or a subclass declared without a type argument, has a plain Class
            // superclass and fails here. For example, new a_2<List<String>>(){} captures
            // List<String>.
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parametrized = (ParameterizedType) genSuperClass;
        return $Gson$Types.canonicalize(parametrized.getActualTypeArguments()[0]);
    }

    protected a_2() {
        b = d(getClass());
        a = (Class<? super T>) $Gson$Types.getRawType(b);
        // The hash is computed once because b never changes after construction. equals compares
        // the canonical types, so instances built from equal types compare equal and share this
        // hash.
        c = b.hashCode();
    }

    a_2(Type type) {
        this.b = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        a = (Class<? super T>) $Gson$Types.getRawType(this.b);
        c = this.b.hashCode();
    }

    public static <T> a_2<T> a(Class<T> cls) {
        return new a_2<>(cls);
    }

    public static a_2<?> b(Type type) {
        return new a_2<>(type);
    }

    public final Class<? super T> c() {
        return a;
    }

    public final Type e() {
        return b;
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof a_2) && $Gson$Types.equals(b, ((a_2) o).b);
    }

    @Override
    public final int hashCode() {
        return c;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(b);
    }
}
