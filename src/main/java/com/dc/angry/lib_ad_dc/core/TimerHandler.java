package com.dc.angry.lib_ad_dc.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Counts down once a second on the main thread: each tick passes the seconds left to currentTime,
 * and finished runs once none are left. Ticking stops on cancel or when the label is gone.
 */
public class TimerHandler extends Handler {
    private static final int TICK = 1;
    private long time;
    private final WeakReference<TextView> textView;
    private final CallBack callBack;

    public TimerHandler(long time, WeakReference<TextView> textView, CallBack callBack) {
        super(Looper.getMainLooper());
        this.time = time;
        this.textView = textView;
        this.callBack = callBack;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void start() {
        removeMessages(TICK);
        sendEmptyMessage(TICK);
    }

    public void cancel() {
        removeMessages(TICK);
    }

    @Override
    public void handleMessage(Message msg) {
        if (textView.get() == null) {
            return;
        }
        if (time <= 0) {
            callBack.finished();
            return;
        }
        callBack.currentTime(time);
        time--;
        sendEmptyMessageDelayed(TICK, 1000);
    }

    public interface CallBack {
        void currentTime(long seconds);

        void finished();
    }
}
