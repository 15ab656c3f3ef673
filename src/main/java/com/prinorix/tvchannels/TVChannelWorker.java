/*
 * Runs background video sync work through a VideoSync picked at construction: the channel updater
 * on Android O and newer, and the notification updater below that. doWork reads the "action" input
 * key. It either refreshes all videos or removes the video named by the "video_id" input.
 */
package com.prinorix.tvchannels;

import android.content.Context;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.tvchannel.ChannelUpdater;
import app.tvchannel.NotificationUpdater;
import app.tvchannel.TvChannelUpdater;
import app.notifications.push.VideoSync;

public class TVChannelWorker extends Worker {
    public VideoSync videoSync;
    public Context context;

    public TVChannelWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoSync = new TvChannelUpdater(context);
        } else {
            videoSync = new NotificationUpdater(context);
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        String action = getInputData().getString("action");
        // An unknown or missing action matches neither branch, and the worker still returns
        // success.
        if("action_update_video".equals(action)){
            ((ChannelUpdater) videoSync).updateVideos(context);
        }
        else if("action_remove_video".equals(action)){
            String videoId = getInputData().getString("video_id");
            videoSync.removeVideo(videoId);
        }
        return new ListenableWorker.Result.Success();
    }

}
