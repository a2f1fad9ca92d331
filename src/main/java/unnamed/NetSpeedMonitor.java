package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Samples this app's download speed on a timer and posts each sample to a handler as a Message
 * with what = 101010 and obj = the speed in KB/s as a String of digits.
 */
public class NetSpeedMonitor {

    public static final int MSG_NET_SPEED = 101010;

    private final int uid;
    private final SpeedCalculator calculator;
    private final Handler handler;
    private long delay;
    private long period = 1000;
    private Timer timer;

    public NetSpeedMonitor(Context context, SpeedCalculator calculator, Handler handler) {
        this.uid = context.getApplicationInfo().uid;
        this.calculator = calculator;
        this.handler = handler;
    }

    /** Milliseconds before the first sample. */
    public NetSpeedMonitor setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    /** Milliseconds between samples. */
    public NetSpeedMonitor setPeriod(long period) {
        this.period = period;
        return this;
    }

    public void start() {
        stop();
        timer = new Timer("net-speed", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(MSG_NET_SPEED, calculator.getNetSpeed(uid));
                handler.sendMessage(msg);
            }
        }, delay, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
