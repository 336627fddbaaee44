// Stand-in for the host chat app (com.xtc.weichat): the message list of the open conversation in the chat screen.
package com.xtc.chat.message.module.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.xtc.basics.conversation.util.SortUtil;
import com.xtc.bean.chat.DbChatConversation;
import com.xtc.bean.chat.DbChatMessage;
import com.xtc.bean.dao.DBServeImpl;
import com.xtc.bean.event.ChatData;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.chat.message.module.adapter.ChatAdapter;
import com.xtc.common.manager.ConversationManager;
import com.xtc.deal.message.convert.BeanConvert;
import java.util.List;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgFragment extends Fragment {
    private static final Method ON_CREATE_VIEW = XposedHelpers.findMethodExact(MsgFragment.class, "onCreateView", LayoutInflater.class, ViewGroup.class, Bundle.class);
    private static final Method ADD_CHAT_MSG = XposedHelpers.findMethodExact(MsgFragment.class, "addChatMsg", ChatMsg.class);
    private FrameLayout rootRl;
    private RecyclerView mChatMsgRv;
    private ChatAdapter mChatAdapter;
    private ChatAdapter.OnChatViewClickListener chatViewClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (View) XposedBridge.invokeHooked(ON_CREATE_VIEW, this, new Object[]{inflater, container, savedInstanceState}, () -> {
            rootRl = new FrameLayout(inflater.getContext());
            mChatMsgRv = new RecyclerView(inflater.getContext());
            mChatMsgRv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            rootRl.addView(mChatMsgRv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mChatAdapter = new ChatAdapter(inflater.getContext());
            chatViewClickListener = new ChatAdapter.OnChatViewClickListener() {
                @Override
                public void playEnd() {
                }
            };
            mChatAdapter.setOnChatViewClickListener(chatViewClickListener);
            mChatMsgRv.setAdapter(mChatAdapter);
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            return rootRl;
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Reads the open conversation's messages from the database again, oldest first. */
    public void reloadData() {
        List<ChatMsg> chatMsgList = mChatAdapter.getChatMsgList();
        chatMsgList.clear();
        DbChatConversation conversation = ConversationManager.getInstance().getConversation();
        if (conversation != null) {
            for (DbChatMessage dbChatMessage : DBServeImpl.getInstance(requireContext())
                    .queryConversationMessages(conversation.getConversationId(), conversation.getConversationType())) {
                ChatMsg chatMsg = BeanConvert.toChatMsg(requireContext(), dbChatMessage, conversation);
                if (chatMsg != null) chatMsgList.add(chatMsg);
            }
        }
        SortUtil.d(chatMsgList);
        mChatAdapter.notifyDataSetChanged();
    }

    public void addChatMsg(ChatMsg chatMsg) {
        XposedBridge.invokeHooked(ADD_CHAT_MSG, this, new Object[]{chatMsg}, () -> {
            List<ChatMsg> chatMsgList = mChatAdapter.getChatMsgList();
            chatMsgList.add(chatMsg);
            mChatAdapter.notifyItemInserted(chatMsgList.size() - 1);
            mChatMsgRv.scrollToPosition(chatMsgList.size() - 1);
            return null;
        });
    }

    /** ChatData of the open conversation: type 1 adds the message, type 2 puts it in place of the one with its id (or adds it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatData(ChatData chatData) {
        DbChatConversation conversation = ConversationManager.getInstance().getConversation();
        if (!(chatData.getData() instanceof ChatMsg) || conversation == null) return;
        ChatMsg chatMsg = (ChatMsg) chatData.getData();
        if (chatMsg.getConversationId() != conversation.getConversationId() || chatMsg.getConversationType() != conversation.getConversationType()) return;
        List<ChatMsg> chatMsgList = mChatAdapter.getChatMsgList();
        if (chatData.getType() == 2) {
            for (int i = 0; i < chatMsgList.size(); i++) {
                if (chatMsgList.get(i).getMsgId().equals(chatMsg.getMsgId())) {
                    chatMsgList.set(i, chatMsg);
                    mChatAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
        addChatMsg(chatMsg);
    }
}
