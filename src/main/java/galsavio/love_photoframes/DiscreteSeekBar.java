/*
 * Wraps the platform SeekBar so that listeners receive this subclass rather than a plain SeekBar.
 * One bridge listener, installed in the constructor, forwards every progress change, touch start
 * and touch stop to whichever OnProgressChangeListener is set at that moment.
 */
package galsavio.love_photoframes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar of whole steps from 0 to its max. It reports to an OnProgressChangeListener, which
 * passes the bar itself; progress set before a listener is attached reaches no one.
 */
public class DiscreteSeekBar extends SeekBar {
    /**
     * Only one listener is held; setting another replaces it, and null silences all three
     * callbacks.
     */
    private OnProgressChangeListener listener;

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bridge is installed through super; calling setOnSeekBarChangeListener on this bar
        // from outside would replace it and cut off the OnProgressChangeListener.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is passed through unchanged: true for drags, false for progress set in
                // code.
                if (listener != null)
                    listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        listener = l;
    }
}
