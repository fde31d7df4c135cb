// Stand-in for MultiType 2.x (me.drakeet.multitype; Maven Central has only 3.x, with a renamed API): a
// RecyclerView adapter that hands each item to the provider registered for its class. The view type of an
// item is the index of its class in registration order.
package me.drakeet.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewProvider<?, ?>> providers = new ArrayList<>();

    public MultiTypeAdapter(@NonNull List<?> items) {
        this.items = items;
    }

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewProvider<T, ?> provider) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            classes.add(clazz);
            providers.add(provider);
        }
        provider.adapter = this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = items.get(position).getClass();
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemViewProvider registered for " + clazz.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return providers.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewProvider<Object, RecyclerView.ViewHolder> provider =
                (ItemViewProvider<Object, RecyclerView.ViewHolder>) providers.get(holder.getItemViewType());
        provider.onBindViewHolder(holder, items.get(position));
    }
}
