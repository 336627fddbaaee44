// Stand-in for the host chat app (com.xtc.weichat): told how far an upload (video, photo) has got, in percent.
package com.xtc.deal.message.service;

public interface UploadProgressListener {
    void onProgress(int progress);
}
