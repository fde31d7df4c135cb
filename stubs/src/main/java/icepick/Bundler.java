// Stand-in for Icepick (frankiesardo:icepick, on clojars only): a custom way to bundle a field's value; the
// generated classes of this app keep an empty table of them.
package icepick;

public interface Bundler<T> {
}
