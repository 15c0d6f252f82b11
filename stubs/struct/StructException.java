// Stand-in for javastruct (package struct, not served by any registry):
// packing or unpacking failed (not a struct, unsupported field type, missing value, too few bytes).
package struct;

public class StructException extends Exception {

    private static final long serialVersionUID = 1L;

    public StructException(String message) {
        super(message);
    }

    public StructException(String message, Throwable cause) {
        super(message, cause);
    }
}
