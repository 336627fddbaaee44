// Stand-in for the DslAdapter library (com.angcyo.dsladapter): the view holder of one item.
package com.angcyo.dsladapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class DslViewHolder extends RecyclerView.ViewHolder {
    public DslViewHolder(View itemView) {
        super(itemView);
    }
}
