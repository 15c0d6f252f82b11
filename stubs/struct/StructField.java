// Stand-in for javastruct (package struct, not served by any registry):
// a field of a struct; order gives its place (ascending) in the packed bytes.
package struct;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StructField {
    int order();
}
