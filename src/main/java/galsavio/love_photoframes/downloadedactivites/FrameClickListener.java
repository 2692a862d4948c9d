/*
 * Click listener made for each grid cell; it keeps the adapter, position and holder that
 * DelayedOpenTask reads.
 */
package galsavio.love_photoframes.downloadedactivites;

import android.os.Handler;
import android.view.View;

class FrameClickListener implements View.OnClickListener
{
    final HorizontalSingleFramesDownloadActivity.FrameAdapter adapter;
    final int position;
    final HorizontalSingleFramesDownloadActivity.FrameAdapter.FrameHolder holder;

    FrameClickListener(HorizontalSingleFramesDownloadActivity.FrameAdapter adapter, int position, HorizontalSingleFramesDownloadActivity.FrameAdapter.FrameHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // The task runs 300 ms later on the looper of the clicking thread, which for view clicks
        // is the main thread.
        new Handler().postDelayed(new DelayedOpenTask(this), 300);
    }
}
