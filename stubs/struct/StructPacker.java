// Stand-in for javastruct (package struct, not served by any registry):
// writes @StructClass objects as bytes: each @StructField in order, with no padding; byte 1 byte,
// short 2, int 4 in the given byte order; byte[] as its bytes; nested structs and arrays of
// structs field by field.
package struct;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.nio.ByteOrder;

public class StructPacker {

    private final ByteOrder mOrder;
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

    public StructPacker(ByteOrder order) {
        mOrder = order == null ? ByteOrder.BIG_ENDIAN : order;
    }

    /** Appends the object's bytes to what was written before. */
    public void writeObject(Object object) throws StructException {
        if (object == null) {
            throw new StructException("cannot pack null");
        }
        writeStruct(object);
    }

    /** Everything written so far. */
    public byte[] toArray() {
        return mOut.toByteArray();
    }

    private void writeStruct(Object object) throws StructException {
        for (StructFields.Accessor accessor : StructFields.of(object.getClass())) {
            writeValue(accessor.type, accessor.get(object), accessor.field.getName());
        }
    }

    private void writeValue(Class<?> type, Object value, String name) throws StructException {
        if (type == byte.class || type == Byte.class) {
            mOut.write(value == null ? 0 : (Byte) value);
        } else if (type == short.class || type == Short.class) {
            writeNumber(value == null ? 0 : (Short) value, 2);
        } else if (type == int.class || type == Integer.class) {
            writeNumber(value == null ? 0 : (Integer) value, 4);
        } else if (type == byte[].class) {
            if (value == null) {
                throw new StructException("byte[] field " + name + " is null");
            }
            byte[] bytes = (byte[]) value;
            mOut.write(bytes, 0, bytes.length);
        } else if (type.isArray() && StructFields.isStruct(type.getComponentType())) {
            if (value == null) {
                throw new StructException("array field " + name + " is null");
            }
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                Object element = Array.get(value, i);
                if (element == null) {
                    throw new StructException("element " + i + " of " + name + " is null");
                }
                writeStruct(element);
            }
        } else if (StructFields.isStruct(type)) {
            if (value == null) {
                throw new StructException("struct field " + name + " is null");
            }
            writeStruct(value);
        } else {
            // Only byte, short, int (boxed or not), byte[], nested structs and arrays of structs
            // are packed in this stub; any other field type, such as long, char, float, double,
            // boolean or a short[] or int[] array, throws here, unlike javastruct, which packs
            // those types too.
            throw new StructException("unsupported type " + type.getName() + " of field " + name);
        }
    }

    private void writeNumber(long value, int size) {
        if (mOrder == ByteOrder.BIG_ENDIAN) {
            for (int i = size - 1; i >= 0; i--) {
                mOut.write((int) (value >> (8 * i)) & 0xFF);
            }
        } else {
            for (int i = 0; i < size; i++) {
                mOut.write((int) (value >> (8 * i)) & 0xFF);
            }
        }
    }
}
