/*
 * A background thread drains the shared submit queue and writes each submit to one of the
 * logged-in sessions, rotating across links and pacing writes through a SpeedController. The
 * loginedSessions array is shared: SMSClient hands it to the connector and registerLoginedSession
 * fills its slots, so the loop sees new links without restarting. stopRun ends the loop once the
 * current pass finishes.
 */
package com.dallanex.bank;

import com.dallanex.ice.kernel.sms.message.UmSubmit;

import edu.emory.mathcs.backport.java.util.Queue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.common.IoSession;

public class Sender extends Thread {
    private static final Log logger = LogFactory.getLog(Sender.class);

    private IoSession[] loginedSessions;

    /**
     * Volatile so the loop sees a stopRun call made from another thread.
     */
    public volatile boolean runflag = true;

    private Queue queue;

    private int linkCount;

    /**
     * Rotation counter for getSessionIndex, touched only by this thread's run loop.
     */
    private int index = -1;

    private SpeedController speedController = new SpeedController();

    private Sender() {
    }

    public Sender(Queue queue, int linkCount, int speed) {
        this.queue = queue;
        this.loginedSessions = new IoSession[linkCount];
        this.linkCount = linkCount;
        this.speedController.setSpeed(speed);
    }

    @Override
    public void run() {
        // Held across passes, so a submit is not lost when no session is ready or the write
        // throws.
        UmSubmit submit = null;
        while (runflag) {
            try {
                // a submit that failed to write is kept and retried
                if (submit == null) {
                    submit = (UmSubmit) queue.poll();
                }

                // The index advances even while waiting, so one dead link does not block the rest.
                // With link 0 down and link 1 up, the held submit goes out on link 1 at the next
                // pass.
                IoSession session = loginedSessions[getSessionIndex()];
                if (submit == null || session == null || !session.isConnected()) {
                    // The short sleep keeps an empty queue or a missing session from spinning the
                    // CPU.
                    Thread.sleep(10);
                    continue;
                }

                speedController.startSend();
                try {
                    session.write(submit);
                    submit = null;
                } catch (Exception e) {
                    logger.error("", e);
                }
                speedController.endSend();
            } catch (Exception e) {
                logger.error("", e);
            }
        }
    }

    /**
     * Round robin over links: the counter runs 0..499 and wraps, then is taken modulo linkCount.
     * With 3 links it yields 0,1,2,... but at the wrap 498 and 499 give 0,1 and the reset gives 0,
     * so link 2 is skipped once per cycle.
     */
    private int getSessionIndex() {
        if (linkCount == 1)
            return 0;
        else {
            index++;
            if (index >= 500)
                index = 0;
            return index % linkCount;
        }
    }

    public void stopRun() {
        runflag = false;
    }

    /**
     * An index outside the array is caught and logged instead of thrown.
     */
    public void registerLoginedSession(IoSession session, int seqIndex) {
        try {
            if (this.loginedSessions != null) {
                loginedSessions[seqIndex] = session;
            }
        } catch (Exception e) {
            logger.error("Logined session 注册失败 ", e);
        }
    }

    public IoSession[] getLoginedSessions() {
        return loginedSessions;
    }

    public void setLoginedSessions(IoSession[] loginedSessions) {
        this.loginedSessions = loginedSessions;
    }

    public void setSpeed(int speed) {
        this.speedController.setSpeed(speed);
    }
}
