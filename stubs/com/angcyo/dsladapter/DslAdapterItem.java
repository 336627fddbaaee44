// Stand-in for the DslAdapter library (com.angcyo.dsladapter): one item that names its layout and binds its view.
package com.angcyo.dsladapter;

import java.util.List;

public class DslAdapterItem {
    private int itemLayoutId;
    private DslAdapter itemDslAdapter;

    public int getItemLayoutId() { return itemLayoutId; }
    public void setItemLayoutId(int itemLayoutId) { this.itemLayoutId = itemLayoutId; }
    public DslAdapter getItemDslAdapter() { return itemDslAdapter; }
    public void setItemDslAdapter(DslAdapter itemDslAdapter) { this.itemDslAdapter = itemDslAdapter; }

    public void onItemBind(DslViewHolder itemHolder, int itemPosition, DslAdapterItem adapterItem, List<Object> payloads) {
    }
}
