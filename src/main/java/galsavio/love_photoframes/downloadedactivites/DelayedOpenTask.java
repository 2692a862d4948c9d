/*
 * Handles a grid tap after its delay, reading all state through the listener's adapter and that
 * adapter's activity. Cells before frameCount open in the editor after an interstitial. A later
 * cell starts a download of its frame when online, and otherwise shows the network dialog.
 */
package galsavio.love_photoframes.downloadedactivites;

import android.view.View;

import galsavio.love_photoframes.NetworkStatus;

class DelayedOpenTask implements Runnable
{
    final FrameClickListener listener;
    DelayedOpenTask(FrameClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // frameCount counts the built-in icons, the entries in the frame folder and the ad slot,
        // so any lower position is a usable frame.
        if (listener.position < listener.adapter.activity.frameCount)
        {
            // A size equal to urls plus icons (10 + 12 = 22) means the list has no ad slot, so the
            // position is used as is. Otherwise positions past the slot drop by one: with the slot
            // at 12, position 14 becomes 13.
            if (listener.adapter.getItemCount() == (listener.adapter.activity.frameUrls.length + listener.adapter.activity.frameIcons.length)) {
                listener.adapter.activity.selectedPosition = listener.position;
            } else {
                if (listener.position < listener.adapter.activity.newSlotPosition)
                    listener.adapter.activity.selectedPosition = listener.position;
                else
                    listener.adapter.activity.selectedPosition = listener.position - 1;
            }
            listener.holder.newLabel.setVisibility(View.GONE);
            listener.adapter.activity.prefsEditor.putBoolean("newProjectorFrame", false);
            listener.adapter.activity.prefsEditor.apply();
            listener.adapter.activity.showAdThenOpen();
        }
        else
        {
            if (NetworkStatus.isConnected(listener.adapter.activity.getApplicationContext()))
            {
                listener.adapter.activity.prefsEditor.putBoolean("newProjectorFrame", false);
                listener.adapter.activity.prefsEditor.apply();
                // This thumbnail id is remembered so that, after the download, the badge and the
                // scroll can find this cell.
                listener.adapter.activity.newFrameItem = listener.adapter.activity.gridItems.get(listener.position);
                try
                {
                    // The locked grid item is a thumbnail id, and resIdToUrl maps it to its url.
                    // The downloaded image is set on this cell's thumbnail view.
                    listener.adapter.activity.new ImageDownloadTask(
                            (String) listener.adapter.activity.resIdToUrl.get(
                                    listener.adapter.activity.gridItems.get(listener.position)), listener.holder.thumbnail).execute();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else {
                listener.adapter.activity.showNetworkDialog();
            }
        }
    }
}
