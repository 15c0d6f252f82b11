// Stand-in for javastruct (package struct, not served by any registry):
// marks a class whose @StructField fields are packed and unpacked as a C-style struct.
package struct;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StructClass {
}
