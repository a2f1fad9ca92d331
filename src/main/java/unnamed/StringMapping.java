/*
 * Declares a field annotation kept at runtime, so reflection can read its three string values
 * subsequence, from and to.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StringMapping {
    /**
     * None of the three has a default, so every use must set all of them.
     */
    @pi3
    String subsequence();

    @pi3
    String from();

    @pi3
    String to();
}
