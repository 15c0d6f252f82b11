// Stand-in for javastruct (package struct, not served by any registry):
// fills @StructClass objects from bytes, the reverse of StructPacker: byte[] fields and arrays of
// structs keep the length they already have; null nested structs and array elements are created
// through a no-argument constructor. Running out of bytes throws StructException, the fields read
// until then keep their new values.
package struct;

import java.lang.reflect.Array;
import java.nio.ByteOrder;

public class StructUnpacker {

    private final byte[] mData;
    private final ByteOrder mOrder;
    private int mPosition;

    public StructUnpacker(byte[] data, ByteOrder order) {
        mData = data == null ? new byte[0] : data;
        mOrder = order == null ? ByteOrder.BIG_ENDIAN : order;
    }

    /** Reads the object's fields from the next bytes. */
    public void readObject(Object object) throws StructException {
        if (object == null) {
            throw new StructException("cannot unpack into null");
        }
        readStruct(object);
    }

    private void readStruct(Object object) throws StructException {
        for (StructFields.Accessor accessor : StructFields.of(object.getClass())) {
            readField(object, accessor);
        }
    }

    private void readField(Object object, StructFields.Accessor accessor) throws StructException {
        Class<?> type = accessor.type;
        String name = accessor.field.getName();
        if (type == byte.class || type == Byte.class) {
            require(1, name);
            accessor.set(object, mData[mPosition++]);
        } else if (type == short.class || type == Short.class) {
            accessor.set(object, (short) readNumber(2, name));
        } else if (type == int.class || type == Integer.class) {
            accessor.set(object, (int) readNumber(4, name));
        } else if (type == byte[].class) {
            byte[] bytes = (byte[]) accessor.get(object);
            if (bytes == null) {
                throw new StructException("byte[] field " + name + " is null; allocate it before unpacking");
            }
            int available = Math.min(bytes.length, mData.length - mPosition);
            System.arraycopy(mData, mPosition, bytes, 0, available);
            mPosition += available;
            accessor.set(object, bytes);
            if (available < bytes.length) {
                throw new StructException("not enough data for " + name + ": " + bytes.length
                        + " bytes wanted, " + available + " left");
            }
        } else if (type.isArray() && StructFields.isStruct(type.getComponentType())) {
            Object array = accessor.get(object);
            if (array == null) {
                throw new StructException("array field " + name + " is null; allocate it before unpacking");
            }
            int length = Array.getLength(array);
            for (int i = 0; i < length; i++) {
                Object element = Array.get(array, i);
                if (element == null) {
                    element = StructFields.newInstance(type.getComponentType());
                    Array.set(array, i, element);
                }
                readStruct(element);
            }
        } else if (StructFields.isStruct(type)) {
            Object nested = accessor.get(object);
            if (nested == null) {
                nested = StructFields.newInstance(type);
                accessor.set(object, nested);
            }
            readStruct(nested);
        } else {
            // As in StructPacker, any field type beyond byte, short, int, byte[], nested structs
            // and arrays of structs throws here, unlike javastruct, which also reads long, char,
            // float, double, boolean and arrays of primitives.
            throw new StructException("unsupported type " + type.getName() + " of field " + name);
        }
    }

    private long readNumber(int size, String name) throws StructException {
        require(size, name);
        long value = 0;
        if (mOrder == ByteOrder.BIG_ENDIAN) {
            for (int i = 0; i < size; i++) {
                value = (value << 8) | (mData[mPosition + i] & 0xFF);
            }
        } else {
            for (int i = size - 1; i >= 0; i--) {
                value = (value << 8) | (mData[mPosition + i] & 0xFF);
            }
        }
        mPosition += size;
        return value;
    }

    private void require(int size, String name) throws StructException {
        if (mData.length - mPosition < size) {
            throw new StructException("not enough data for " + name + ": " + size + " bytes wanted, "
                    + (mData.length - mPosition) + " left");
        }
    }
}
