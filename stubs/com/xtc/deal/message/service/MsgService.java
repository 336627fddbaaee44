// Stand-in for the host chat app (com.xtc.weichat): the message service: sends this account's messages; here each message it is asked to send is recorded (getSentMessages) and stored.
package com.xtc.deal.message.service;

import android.content.Context;
import android.content.Intent;
import com.xtc.bean.chat.DbChatConversation;
import com.xtc.bean.chat.DbChatMessage;
import com.xtc.bean.dao.DBServeImpl;
import com.xtc.bean.event.ChatData;
import com.xtc.bean.init.WeiChatApp;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.bean.util.ProviderNotifyUtils;
import com.xtc.chat.message.module.view.activity.ChatActivity;
import com.xtc.common.manager.ConversationManager;
import com.xtc.deal.message.bigdata.send.NewSendMsgUploadHelper;
import com.xtc.deal.message.convert.BeanConvert;
import com.xtc.deal.message.service.msgsend.BaseMsgSendHandler;
import com.xtc.im.core.common.voice.ISliceSender;
import com.xtc.msg.bean.EmojiMsg;
import com.xtc.msg.bean.LivePhotoMsg;
import com.xtc.msg.bean.PhotoMsg;
import com.xtc.msg.bean.ShareAppMsg;
import com.xtc.msg.bean.ShareImageMsg;
import com.xtc.msg.bean.ShareTextMsg;
import com.xtc.msg.bean.ShareVideoMsg;
import com.xtc.msg.bean.ShareWebMsg;
import com.xtc.msg.bean.TextMsg;
import com.xtc.msg.bean.VideoMsg;
import com.xtc.msg.reouter.callback.OnSendVoiceListener;
import com.xtc.utils.encode.JSONUtil;
import com.xtc.utils.encode.UUIDUtil;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class MsgService implements ISendMessageService {
    private static final MsgService INSTANCE = new MsgService();
    private final List<ChatMsg> sentMessages = Collections.synchronizedList(new ArrayList<>());
    private final MsgBinder msgBinder = new MsgBinder();
    private final NewSendMsgUploadHelper mNewSendMsgUploadHelper = new NewSendMsgUploadHelper();
    private final BaseMsgSendHandler mBaseMsgSendHandler = new BaseMsgSendHandler();

    public static MsgService getInstance() {
        return INSTANCE;
    }

    /** Every message asked to be sent, in order (a live list). */
    public List<ChatMsg> getSentMessages() {
        return sentMessages;
    }

    public MsgBinder getMsgBinder() {
        return msgBinder;
    }

    /** A sender for the slices of one new voice message of the conversation; its group id is that message's id. */
    public ISliceSender initSliceSender(String voiceDir, long conversationId, int conversationType, OnSendVoiceListener listener) {
        String groupId = UUIDUtil.a();
        return () -> groupId;
    }

    /** A message being sent that the open chat should show now. */
    public void sendAddMsg(ChatMsg chatMsg) {
        sentMessages.add(chatMsg);
        ChatData chatData = new ChatData();
        chatData.setType(1);
        chatData.setData(chatMsg);
        EventBus.getDefault().post(chatData);
    }

    @Override
    public void sendTextMsg(TextMsg textMsg) { send(textMsg); }

    @Override
    public void sendShareTextMsg(ShareTextMsg shareTextMsg, UploadProgressListener listener) { send(shareTextMsg); }

    @Override
    public void sendShareImageMsg(ShareImageMsg shareImageMsg, UploadProgressListener listener) { send(shareImageMsg); }

    @Override
    public void sendShareAppMsg(ShareAppMsg shareAppMsg, UploadProgressListener listener) { send(shareAppMsg); }

    @Override
    public void sendShareWebMsg(ShareWebMsg shareWebMsg, UploadProgressListener listener) { send(shareWebMsg); }

    @Override
    public void sendShareVideoMsg(ShareVideoMsg shareVideoMsg, UploadProgressListener listener) { send(shareVideoMsg); }

    @Override
    public void saveAndRefreshPhotoMsg(PhotoMsg photoMsg) { save(photoMsg); }

    @Override
    public void sendPhotoMsg(PhotoMsg photoMsg, UploadProgressListener listener) { send(photoMsg); }

    @Override
    public void saveAndRefreshLivePhotoMsg(LivePhotoMsg livePhotoMsg) { save(livePhotoMsg); }

    @Override
    public void uploadLivePhoto(LivePhotoMsg livePhotoMsg, UploadProgressListener listener) { send(livePhotoMsg); }

    @Override
    public void sendEmojiMsg(EmojiMsg emojiMsg, boolean isResend, boolean isSave) { send(emojiMsg); }

    @Override
    public void saveAndRefreshVideoMsg(VideoMsg videoMsg) { save(videoMsg); }

    @Override
    public void uploadVideoAndThumbnail(VideoMsg videoMsg, UploadProgressListener thumbnailListener, UploadProgressListener videoListener) { send(videoMsg); }

    /** There is no server here: a message asked to be sent is recorded and stored as sent (status 2). */
    private void send(ChatMsg chatMsg) {
        sentMessages.add(chatMsg);
        chatMsg.setMsgStatus(2);
        save(chatMsg);
    }

    /** Stores the message in its conversation (text as ImTextMsg JSON, the others as their own JSON) and tells the conversation list. */
    private void save(ChatMsg chatMsg) {
        Context context = WeiChatApp.getAppContext();
        if (context == null) return;
        Object body = chatMsg.getMsgType() == ChatMsg.TYPE_TEXT && chatMsg instanceof TextMsg ? TextMsg.toImTextMsg((TextMsg) chatMsg) : chatMsg;
        DbChatMessage dbChatMessage = BeanConvert.toDbChatMessage(chatMsg, JSONUtil.a(body).getBytes(StandardCharsets.UTF_8));
        DBServeImpl dbServe = DBServeImpl.getInstance(context);
        if (!dbServe.insertConversationMsg(dbChatMessage)) dbServe.updateConversationMsg(dbChatMessage);
        ProviderNotifyUtils.notifyAllConversationChange(context);
    }

    public static class MsgBinder {
        /** Opens the chat screen on the conversation. */
        public void moveToMsgFragment(DbChatConversation conversation) {
            ConversationManager.getInstance().setConversation(conversation);
            Context context = WeiChatApp.getAppContext();
            context.startActivity(new Intent(context, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
