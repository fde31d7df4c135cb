// Stand-in for Icepick (frankiesardo:icepick, on clojars only): marks a field whose value the generated
// X$$Icepick class saves to and restores from a Bundle.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
