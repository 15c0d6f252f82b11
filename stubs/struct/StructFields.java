// Stand-in for javastruct (package struct, not served by any registry):
// the @StructField fields of a @StructClass, in order, with read and write access (public fields
// directly, others through getX()/setX() as the javastruct convention asks).
package struct;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StructFields {

    private static final Map<Class<?>, List<Accessor>> CACHE = new ConcurrentHashMap<>();

    private StructFields() {
    }

    static boolean isStruct(Class<?> type) {
        return type.isAnnotationPresent(StructClass.class);
    }

    static List<Accessor> of(Class<?> type) throws StructException {
        if (!isStruct(type)) {
            throw new StructException(type.getName() + " is not a @StructClass");
        }
        List<Accessor> cached = CACHE.get(type);
        if (cached != null) {
            return cached;
        }
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(StructField.class) && !Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(a.getAnnotation(StructField.class).order(),
                        b.getAnnotation(StructField.class).order());
            }
        });
        List<Accessor> accessors = new ArrayList<>();
        for (Field field : fields) {
            accessors.add(new Accessor(type, field));
        }
        accessors = Collections.unmodifiableList(accessors);
        CACHE.put(type, accessors);
        return accessors;
    }

    /** Creates an element or nested struct that was left null, through its no-argument constructor. */
    static Object newInstance(Class<?> type) throws StructException {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new StructException(type.getName() + " is null and has no no-argument constructor; allocate it before unpacking");
        } catch (ReflectiveOperationException e) {
            throw new StructException("cannot create " + type.getName(), e);
        }
    }

    static final class Accessor {
        final Field field;
        final Class<?> type;
        private final Method getter;
        private final Method setter;

        Accessor(Class<?> owner, Field field) throws StructException {
            this.field = field;
            this.type = field.getType();
            if (Modifier.isPublic(field.getModifiers()) && Modifier.isPublic(owner.getModifiers())) {
                getter = null;
                setter = null;
            } else if (Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
                getter = null;
                setter = null;
            } else {
                String name = field.getName();
                String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                try {
                    getter = owner.getMethod("get" + suffix);
                    setter = owner.getMethod("set" + suffix, field.getType());
                } catch (NoSuchMethodException e) {
                    throw new StructException("non-public field " + owner.getName() + "." + name
                            + " needs public get" + suffix + "() and set" + suffix + "(...)");
                }
            }
        }

        Object get(Object target) throws StructException {
            try {
                return getter != null ? getter.invoke(target) : field.get(target);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new StructException("cannot read " + field.getName(), e);
            }
        }

        void set(Object target, Object value) throws StructException {
            try {
                if (setter != null) {
                    setter.invoke(target, value);
                } else {
                    field.set(target, value);
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new StructException("cannot write " + field.getName(), e);
            }
        }
    }
}
