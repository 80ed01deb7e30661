/*
 * Paces writes to about a given number per second by splitting time into 100 ms windows and
 * allowing a fixed budget of sends in each. The caller brackets every send with startSend and
 * endSend.
 */
package com.dallanex.bank;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpeedController {
    private static final Log logger =
            LogFactory.getLog(SpeedController.class);

    /**
     * Sends allowed per window; the default of 5 means about 50 per second.
     */
    private long SEND_SPEED = 5;

    private long num = SEND_SPEED;

    private long start = 0;

    private long end = 0;

    private long interval = 100;

    public SpeedController() {
    }

    public SpeedController(long nSpeed) {
        // Budget per window is the per-second rate divided by windows per second: 500 gives 500 /
        // (1000 / 100) = 50.
        SEND_SPEED = nSpeed / (1000 / interval);
        this.num = SEND_SPEED;
    }

    public void setSpeed(long nSpeed) {
        SEND_SPEED = nSpeed / (1000 / interval);
        this.num = SEND_SPEED;
    }

    public void startSend() {
        long tmp = new Date().getTime();
        long time = tmp - start;

        // A new window opens on the first send, once the current window has elapsed, or if the
        // clock went backwards.
        if (start == 0 || time >= interval || time < 0) {
            reset();
            start = tmp;
        }
    }

    public void endSend() {
        num--;

        // When the budget is used up, the thread sleeps out the rest of the window: if 50 sends
        // took 30 ms, it sleeps 70 ms.
        if (num == 0) {
            end = new Date().getTime();

            long interval_s = start + interval - end;
            if (interval_s > 0) {
                try {
                    Thread.sleep(interval_s);
                } catch (InterruptedException e) {
                    logger.error("", e);
                }
            }
            // The budget is refilled here; the next startSend also sees the window elapsed and
            // moves start forward.
            num = SEND_SPEED;
        }
    }

    public void reset() {
        num = SEND_SPEED;
        start = 0;
        end = 0;
    }

}
