// Stand-in for the ButterKnife 8 runtime (com.jakewharton:butterknife; the app mixes ButterKnife 7 and 8
// generated code, which no served runtime binds both of): releases the views a binding assigned.
package butterknife;

import android.support.annotation.UiThread;

public interface Unbinder {
    @UiThread
    void unbind();

    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
