package unnamed;

import android.net.TrafficStats;

/**
 * Download speed of one app between two calls, from the bytes it has received
 * (TrafficStats.getUidRxBytes).
 */
public class SpeedCalculator {

    private long lastRxKb = -1;
    private long lastTime;

    /**
     * KB per second received by uid since the previous call, as decimal digits ("0" on the first
     * call, or when the device does not count traffic).
     */
    public String getNetSpeed(int uid) {
        long rx = TrafficStats.getUidRxBytes(uid);
        long nowKb = rx == TrafficStats.UNSUPPORTED ? 0 : rx / 1024;
        long now = System.currentTimeMillis();
        long speed = 0;
        if (lastRxKb >= 0 && now > lastTime) {
            speed = Math.max(0, (nowKb - lastRxKb) * 1000 / (now - lastTime));
        }
        lastRxKb = nowKb;
        lastTime = now;
        return String.valueOf(speed);
    }
}
