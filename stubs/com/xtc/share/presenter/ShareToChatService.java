// Stand-in for the host chat app (com.xtc.weichat): the service other apps start to share into a chat; it takes the start and stops.
package com.xtc.share.presenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ShareToChatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
