// Stand-in for the host chat app (com.xtc.weichat): sends the chat messages of this account.
package com.xtc.deal.message.service;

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

public interface ISendMessageService {
    void sendTextMsg(TextMsg textMsg);

    void sendShareTextMsg(ShareTextMsg shareTextMsg, UploadProgressListener listener);

    void sendShareImageMsg(ShareImageMsg shareImageMsg, UploadProgressListener listener);

    void sendShareAppMsg(ShareAppMsg shareAppMsg, UploadProgressListener listener);

    void sendShareWebMsg(ShareWebMsg shareWebMsg, UploadProgressListener listener);

    void sendShareVideoMsg(ShareVideoMsg shareVideoMsg, UploadProgressListener listener);

    void saveAndRefreshPhotoMsg(PhotoMsg photoMsg);

    void sendPhotoMsg(PhotoMsg photoMsg, UploadProgressListener listener);

    void saveAndRefreshLivePhotoMsg(LivePhotoMsg livePhotoMsg);

    void uploadLivePhoto(LivePhotoMsg livePhotoMsg, UploadProgressListener listener);

    void sendEmojiMsg(EmojiMsg emojiMsg, boolean isResend, boolean isSave);

    void saveAndRefreshVideoMsg(VideoMsg videoMsg);

    void uploadVideoAndThumbnail(VideoMsg videoMsg, UploadProgressListener thumbnailListener, UploadProgressListener videoListener);
}
