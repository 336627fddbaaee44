// Stand-in for the host chat app (com.xtc.weichat): the grid of emoji / more-function items (icon and name each).
package com.xtc.chat.message.module.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.xtc.data.emoji.bean.DbChatEmoji;
import java.util.List;
import java.util.function.IntConsumer;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
    private static final Method ON_BIND_VIEW_HOLDER = XposedHelpers.findMethodExact(EmojiAdapter.class, "onBindViewHolder", EmojiViewHolder.class, int.class);
    private final Context mContext;
    private final List<DbChatEmoji> mEmojiList;
    private final IntConsumer onItemClick;

    public EmojiAdapter(Context context, List<DbChatEmoji> emojiList, IntConsumer onItemClick) {
        this.mContext = context;
        this.mEmojiList = emojiList;
        this.onItemClick = onItemClick;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        return new EmojiViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        XposedBridge.invokeHooked(ON_BIND_VIEW_HOLDER, this, new Object[]{holder, position}, () -> {
            DbChatEmoji emoji = mEmojiList.get(position);
            holder.setEmoji(emoji);
            holder.itemView.setOnClickListener(v -> onItemClick.accept(emoji.getShowType()));
            return null;
        });
    }

    @Override
    public int getItemCount() {
        return mEmojiList.size();
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mEmojiImgIv;
        private final TextView mEmojiDescTv;

        public EmojiViewHolder(LinearLayout itemView) {
            super(itemView);
            mEmojiImgIv = new ImageView(itemView.getContext());
            mEmojiDescTv = new TextView(itemView.getContext());
            itemView.addView(mEmojiImgIv);
            itemView.addView(mEmojiDescTv);
        }

        public void setEmoji(DbChatEmoji emoji) {
            mEmojiDescTv.setText(emoji.getName());
        }
    }
}
