// Stand-in for the host chat app (com.xtc.weichat): the list adapter of the chat screen, one row per message.
package com.xtc.chat.message.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.bean.TextMsg;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.WeiChatViewHolder> {
    private static final Method SET_MSG_STATUS = XposedHelpers.findMethodExact(WeiChatViewHolder.class, "setMsgStatus", ChatMsg.class);
    protected final Context mContext;
    private final ArrayList<ChatMsg> chatMsgList = new ArrayList<>();
    private VoicePlayEndCallBack voicePlayEndCallBack;
    private OnChatViewClickListener onChatViewClickListener;

    public ChatAdapter(Context context) {
        this.mContext = context;
    }

    public ArrayList<ChatMsg> getChatMsgList() {
        return chatMsgList;
    }

    public void setVoicePlayEndCallBack(VoicePlayEndCallBack voicePlayEndCallBack) {
        this.voicePlayEndCallBack = voicePlayEndCallBack;
    }

    public void setOnChatViewClickListener(OnChatViewClickListener onChatViewClickListener) {
        this.onChatViewClickListener = onChatViewClickListener;
    }

    /** Drops the messages that were deleted. */
    public void checkDissMsg() {
        chatMsgList.removeIf(ChatMsg::isDelete);
    }

    @Override
    public int getItemCount() {
        return chatMsgList.size();
    }

    /** 1 for a message this account sent, 0 for a received one. */
    @Override
    public int getItemViewType(int position) {
        return chatMsgList.get(position).isSendMsg() ? 1 : 0;
    }

    @Override
    public WeiChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(parent.getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WeiChatViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(WeiChatViewHolder holder, int position) {
        ChatMsg chatMsg = chatMsgList.get(position);
        holder.senderNameTv.setText(chatMsg.getSenderName());
        holder.createTimeTv.setText(chatMsg.getShowTime());
        holder.contentTv.setText(chatMsg instanceof TextMsg ? ((TextMsg) chatMsg).getText() : "");
        holder.setMsgStatus(chatMsg);
    }

    public class WeiChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView senderLogo;
        TextView senderNameTv;
        LinearLayout contentLl;
        TextView contentTv;
        TextView createTimeTv;
        View sendProgressView;
        ImageView sendStatusIv;

        /** Builds the row inside itemView (a horizontal LinearLayout); sent messages (type 1) sit at the end. */
        public WeiChatViewHolder(View itemView, int viewType) {
            super(itemView);
            XposedBridge.invokeHooked(WeiChatViewHolder.class.getDeclaredConstructors()[0], this, new Object[]{ChatAdapter.this, itemView, viewType}, () -> {
                Context context = itemView.getContext();
                LinearLayout row = (LinearLayout) itemView;
                row.setGravity(viewType == 1 ? android.view.Gravity.END : android.view.Gravity.START);
                senderLogo = new ImageView(context);
                senderNameTv = new TextView(context);
                contentLl = new LinearLayout(context);
                contentTv = new TextView(context);
                contentLl.addView(contentTv);
                createTimeTv = new TextView(context);
                sendProgressView = new ProgressBar(context);
                sendStatusIv = new ImageView(context);
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(senderNameTv);
                column.addView(contentLl);
                column.addView(createTimeTv);
                row.addView(senderLogo);
                row.addView(column);
                row.addView(sendProgressView);
                row.addView(sendStatusIv);
                sendStatusIv.setOnClickListener(this);
                contentLl.setOnLongClickListener(this);
                return null;
            });
        }

        /** Shows the progress while a sent message is on its way (1) and the status icon when it failed (3). */
        public void setMsgStatus(ChatMsg chatMsg) {
            XposedBridge.invokeHooked(SET_MSG_STATUS, this, new Object[]{chatMsg}, () -> {
                sendProgressView.setVisibility(chatMsg.isSendMsg() && chatMsg.getMsgStatus() == 1 ? View.VISIBLE : View.GONE);
                sendStatusIv.setVisibility(chatMsg.isSendMsg() && chatMsg.getMsgStatus() == 3 ? View.VISIBLE : View.GONE);
                return null;
            });
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    public interface VoicePlayEndCallBack {
        void onVoicePlayEnd();
    }

    public interface OnChatViewClickListener {
        void playEnd();
    }
}
