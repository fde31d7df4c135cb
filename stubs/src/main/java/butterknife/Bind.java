// Stand-in for the ButterKnife 7 annotation (com.jakewharton:butterknife:7.0.1, whose jar clashes with the
// ButterKnife 8 classes): marks a field bound to the view with the given id by the generated X$$ViewBinder.
package butterknife;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    @IdRes int[] value();
}
