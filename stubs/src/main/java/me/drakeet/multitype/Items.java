// Stand-in for MultiType 2.x (me.drakeet.multitype; Maven Central has only 3.x, with a renamed API): the item
// list of a MultiTypeAdapter.
package me.drakeet.multitype;

import java.util.ArrayList;
import java.util.Collection;

public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(Collection<?> c) {
        super(c);
    }
}
