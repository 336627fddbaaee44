// Stand-in for the DslAdapter library (com.angcyo.dsladapter): a RecyclerView adapter over a list of DslAdapterItem.
package com.angcyo.dsladapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class DslAdapter extends RecyclerView.Adapter<DslViewHolder> {
    private final List<DslAdapterItem> items;

    public DslAdapter(List<DslAdapterItem> items) {
        this.items = new ArrayList<>(items);
        for (DslAdapterItem item : this.items) item.setItemDslAdapter(this);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemLayoutId();
    }

    @Override
    public DslViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DslViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(DslViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(DslViewHolder holder, int position, List<Object> payloads) {
        DslAdapterItem item = items.get(position);
        item.onItemBind(holder, position, item, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
