/*
 * Queues outgoing SMS submits for a pool of client connections and hands them to a background
 * Sender thread. getInstance takes the smsClient bean from a Spring context built from two
 * classpath XML files and sets credentials, host and port. On its first configured call it also
 * runs init, which picks a protocol-specific session handler, wires it to the ClientConnector, and
 * starts the connector thread and a Sender that share the queue and the logged-in session array.
 * Each send overload fills a UmSubmit from the client's default fields, encodes the text as GBK
 * and passes it to the main send. The main send may expand WAP push content, sign or split long
 * text, convert to UCS2, and then offers every piece to the queue. Sender.start is only called in
 * init, so items queued before getInstance has configured the client are not written out.
 */
package com.dallanex.bank;

import com.dallanex.bank.common.WappushStyle;
import com.dallanex.bank.smsclient.handler.BankHandler;
import com.dallanex.bank.smsclient.handler.ICustomerBankHandler;
import com.dallanex.bank.smsclient.handler.ICustomerBankSendHandler;
import com.dallanex.ice.common.util.Commlib;
import com.dallanex.ice.common.util.Seq;
import com.dallanex.ice.kernel.sms.message.UmAbstract;
import com.dallanex.ice.kernel.sms.message.UmSubmit;
import com.dallanex.ice.kernel.sms.services.ICodeIndividual;

import edu.emory.mathcs.backport.java.util.Queue;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentLinkedQueue;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.common.IoSession;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SMSClient {

    private static final Log logger = LogFactory.getLog(SMSClient.class);

    /**
     * Set to false when getInstance is called again on an already configured client, so callers
     * can tell a reused setup from a fresh one.
     */
    public boolean isFirstRun = true;

    /**
     * Shared with the Sender built in init: send offers pieces here and the Sender thread polls
     * them. terminate hands it back so items that were never written can be recovered.
     */
    private Queue queue = new ConcurrentLinkedQueue();

    /**
     * One slot per link, created in init and handed to the connector; its length is linkCount at
     * init time.
     */
    private IoSession[] sessions;

    private String protocol;

    private String username;

    private String password;

    /**
     * Number of parallel connections; getInstance replaces the default of 1 only with a positive
     * value.
     */
    private int linkCount = 1;

    /**
     * Target submits per second; it sets both the Sender's rate and the queue limit, which is ten
     * times this value.
     */
    private int speed = 500;

    private ClientConnector connector;

    /**
     * Marks that getInstance already ran init for this instance; later calls skip init and only
     * update credentials, host, port and handler.
     */
    public boolean isConfig = false;


    /**
     * Cleared by stop and terminate; while false, the main send refuses every submit.
     */
    public boolean runflag = true;

    public static final String XML_PROTOCOL = "xml";

    public static final String CMPP2_PROTOCOL = "cmpp2.0";

    public static final String SPLIT_MODE = "Split";

    public static final String CODEC_MODE = "Codec";

    /**
     * Holds the smsClient and bankHandler beans. It is built once when the class loads, so a
     * missing or broken XML file fails class initialisation.
     */
    private static ApplicationContext ctx;
    static {
        ctx = new ClassPathXmlApplicationContext(new String[] {
                "classpath:bclient_CodecFactory.xml",
                "classpath:bclient_Context.xml" });
    }

    private BankSessionHandlerFactory sessionHandlerFactory;

    private Sender sender = null;

    public static final Object CONFIG_DEFAULT = null;


    /**
     * Maximum characters per message before splitting; buildSubmit subtracts the signature length
     * from it.
     */
    private int contentLength = 70;

    private byte pkTotal = 1;

    private byte pkNumber = 1;

    private String msgId = "";

    private int msgLevel = 0;

    private String msgSrc = "0";

    private String basicSrcId = "";

    private String extendedSrcId = "";

    private String serviceId = "";

    private int registeredDelivery = 1;

    private byte tpPid = 0;

    private byte tpUdhi = 0;

    private int msgFmt = UmAbstract.MsgFmt_GB;

    /**
     * GBK bytes of the signature; buildSubmit decodes them to count characters against
     * contentLength.
     */
    private byte[] signContent = "".getBytes();

    private boolean signed = true;

    private int shield = 0;

    /**
     * Upper bound on queue size checked by the main send; stays 0 until getInstance or setSpeed
     * sets it to speed * 10.
     */
    private int queuemaxsize = 0;

    /**
     * Split mode used whenever a send call passes null for it.
     */
    private String splitMode = SPLIT_MODE;

    /**
     * Long-message splitter supplied by the protocol's session handler in init; when null,
     * messageSplit adds nothing for an over-length message and only logs.
     */
    private ICodeIndividual codeIndividual = null;


    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }


    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }


    public void setExtendedSrcId(String extendedSrcId) {
        this.extendedSrcId = extendedSrcId;
    }


    public void setBasicSrcId(String basicSrcId) {
        this.basicSrcId = basicSrcId;
    }


    /**
     * Stores defaults for later submits. Each null argument keeps the current value, so callers
     * can change a subset of fields.
     */
    public void setSMSClientSendConfigure(
            String splitMode,
            Integer contentLength,
            Byte pkTotal,
            Byte pkNumber,
            String msgId,
            Integer msgLevel,
            String msgSrc,
            String basicSrcId,
            String extendedSrcId,
            String serviceId,
            Integer registeredDelivery,
            Byte tpPid,
            Byte tpUdhi,
            Integer msgFmt,
            String signContent,
            Boolean signed,
            Integer shield) {

        if (splitMode != null)
            this.splitMode = splitMode;
        try {
            // Values of 5 or less are ignored; a null contentLength throws on unboxing, and the
            // empty catch leaves the old value in place.
            if (contentLength > 5) {
                this.contentLength = contentLength;
            }
        } catch (Exception e) {
        }
        if (pkTotal != null)
            this.pkTotal = pkTotal;
        if (pkNumber != null)
            this.pkNumber = pkNumber;
        if (msgId != null)
            this.msgId = msgId;
        if (msgLevel != null)
            this.msgLevel = msgLevel;
        if (msgSrc != null)
            this.msgSrc = msgSrc;
        if (basicSrcId != null)
            this.basicSrcId = basicSrcId;
        if (extendedSrcId != null)
            this.extendedSrcId = extendedSrcId;
        if (serviceId != null)
            this.serviceId = serviceId;
        if (registeredDelivery != null)
            this.registeredDelivery = registeredDelivery;
        if (tpPid != null)
            this.tpPid = tpPid;
        if (tpUdhi != null)
            this.tpUdhi = tpUdhi;
        if (msgFmt != null)
            this.msgFmt = msgFmt;
        if (signContent != null) {
            try {
                // If encoding fails, the previous signature stays.
                this.signContent = signContent.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                logger.error("", e);
            }
        }
        if (signed != null)
            this.signed = signed;
        if (shield != null)
            this.shield = shield;
    }

    /**
     * Returns the smsClient bean after applying the connection settings. It is synchronized, so
     * concurrent callers run one at a time and cannot both see isConfig false on the same
     * instance.
     */
    public static synchronized SMSClient getInstance(
            String host,
            int port,
            String username,
            String password,
            String protocol,
            int linkCount,
            ICustomerBankHandler customerBankhandler)
    {
        SMSClient smsClient = (SMSClient) ctx.getBean("smsClient");
        smsClient.setUsername(username);
        smsClient.setPassword(password);
        smsClient.getConnector().setHost(host);
        smsClient.getConnector().setPort(port);
        // A null handler leaves the bankHandler bean's current receive handler unchanged.
        if (customerBankhandler != null) {
            BankHandler bh = (BankHandler) ctx.getBean("bankHandler");
            bh.setAction(customerBankhandler);
        }

        // Only the first call on an instance configures link count and protocol and starts the
        // threads. Later calls return right after updating credentials and address, so their
        // protocol and linkCount arguments are ignored.
        if (smsClient.isConfig) {
            smsClient.isFirstRun = false;
            return smsClient;
        } else {
            smsClient.isConfig = true;
        }
        // With the default speed of 500 this allows 5000 queued submits.
        smsClient.queuemaxsize = smsClient.speed * 10;
        try {
            // A zero or negative linkCount leaves both the connector and this client at their
            // previous link count.
            if (linkCount > 0) {
                smsClient.getConnector().setConnectCount(linkCount);
                smsClient.linkCount = linkCount;
            }
        } catch (Exception e) {
            smsClient.getConnector().setConnectCount(1);
        }

        // The protocol must be set before init, which uses it to choose the session handler.
        smsClient.setProtocol(protocol);
        smsClient.init();

        return smsClient;
    }

    /**
     * Acts on the bankHandler bean from the context, not on a field of this client, so the change
     * reaches every user of that bean.
     */
    public void setSendBankHandler(ICustomerBankSendHandler customerBankSendHandler) {
        BankHandler bh = (BankHandler) ctx.getBean("bankHandler");
        bh.setSendaction(customerBankSendHandler);
    }

    /**
     * Same as getInstance's handler argument, but callable at any time, including after init.
     */
    public void setRecvBankHandler(ICustomerBankHandler customerBankHandler) {
        BankHandler bh = (BankHandler) ctx.getBean("bankHandler");
        bh.setAction(customerBankHandler);
    }

    /**
     * Order matters: the handler, the session array and the Sender's logged-in array must reach
     * the connector before its thread starts. The Sender must exist before that, because it owns
     * the logged-in array the connector receives.
     */
    private void init() {
        BankSessionHandler sessionHandler = this.getSessionHandlerFactory()
                .getSessionHandler(this.getProtocol());
        sessionHandler.setSmsClient(this);
        this.getConnector().setHandler(sessionHandler);
        // The splitter comes from the chosen protocol; a protocol whose handler returns none
        // cannot send over-length messages.
        codeIndividual = sessionHandler.getCodeIndividual();

        sessions = new IoSession[linkCount];
        this.getConnector().setSessions(sessions);
        // An injected Sender is reused; only a missing one is created here from the queue,
        // linkCount and speed.
        if (sender == null) {
            sender = new Sender(queue, linkCount, speed);
        }
        this.getConnector().setLogins(sender.getLoginedSessions());
        startConnector(this.getConnector());
        sender.start();
    }

    public static void main(String[] args) {

    }

    /**
     * Creates a new submit from the current default fields; the per-call send overloads then
     * override some of them.
     */
    public UmSubmit buildBasicSubmit() {
        UmSubmit basicSubmit = new UmSubmit();
        basicSubmit.setPkTotal(pkTotal);
        basicSubmit.setPkNumber(pkNumber);
        basicSubmit.setMsgId(msgId);
        basicSubmit.setMsgLevel(msgLevel);
        basicSubmit.setMsgSrc(msgSrc);
        basicSubmit.setBasicSrcId(basicSrcId);
        basicSubmit.setExtendedSrcId(extendedSrcId);
        basicSubmit.setServiceId(serviceId);
        basicSubmit.setRegisteredDelivery(registeredDelivery);
        basicSubmit.setTpPid(tpPid);
        basicSubmit.setTpUdhi(tpUdhi);
        basicSubmit.setMsgFmt(msgFmt);
        basicSubmit.setSignContent(signContent);
        basicSubmit.setSigned(signed);
        basicSubmit.setShield(shield);
        return basicSubmit;
    }

    /**
     * Returns one signed submit if the text fits, otherwise the pieces from messageSplit. An
     * exception leaves whatever was added so far, possibly nothing, and the caller then queues
     * nothing for this submit.
     */
    private List buildSubmit(UmSubmit basicSubmit, String splitMode) {
        List allList = new ArrayList();
        try {
            int contentlength = this.contentLength;
            // The signature uses up room: with contentLength 70 and a 6-character signature,
            // OverLength is asked about a limit of 64.
            if (this.signContent != null) {
                contentlength =
                        contentlength
                                - new String(this.signContent, "GBK").length();
            }
            if (!basicSubmit.OverLength(contentlength)) {
                basicSubmit.sign();
                allList.add(basicSubmit);
            } else {
                // The splitter is given the unreduced contentLength, and splitMode chooses how it
                // cuts the text.
                messageSplit(basicSubmit, this.contentLength, splitMode, allList);
            }
        } catch (Exception ex) {
            logger.error("Msg split error.", ex);
        }
        return allList;
    }

    private void messageSplit(
            UmSubmit basicSubmit,
            int contentlength,
            String splitMode,
            List allList) {

        // Null falls back to SPLIT_MODE, not to the client's configured splitMode.
        if (splitMode == null) {
            splitMode = SPLIT_MODE;
        }
        if (this.codeIndividual != null) {
            List submitList =
                    this.codeIndividual.ParseLongContent(
                            basicSubmit,
                            contentlength,
                            splitMode);
            for (int i = 0; i < submitList.size(); i++) {
                allList.add(submitList.get(i));
            }
        } else {
            // Nothing is added here, so the main send still returns true while this message is
            // never queued.
            logger.info(
                    "不支持" + this.protocol + "协议长短信! seqId:" + basicSubmit.getSeqId());
        }
    }

    /**
     * Uses the default fields, the client's split mode, no WAP push and GB format. It returns
     * false only for a blank destination or an encoding failure; otherwise it returns the main
     * send's result.
     */
    public boolean send(String destTerminalId, String msg) {
        if (destTerminalId == null || destTerminalId.trim().length() == 0)
            return false;

        UmSubmit basicSubmit = this.buildBasicSubmit();
        basicSubmit.setDestTerminalId(destTerminalId);
        try {
            basicSubmit.setMsgContent(msg.getBytes("GBK"));
            basicSubmit.setMsgLength(basicSubmit.getMsgContent().length);
        } catch (UnsupportedEncodingException e) {
            logger.error("", e);
            return false;
        }
        return this.send(basicSubmit, this.splitMode, null, false, null);
    }

    /**
     * Like the two-argument send, but a non-null wappushStyle makes the main send build binary WAP
     * push pieces from the text.
     */
    public boolean send(
            String destTerminalId,
            String msg,
            String wappushStyle) {
        if (destTerminalId == null || destTerminalId.trim().length() == 0)
            return false;

        UmSubmit basicSubmit = this.buildBasicSubmit();
        basicSubmit.setDestTerminalId(destTerminalId);
        try {
            basicSubmit.setMsgContent(msg.getBytes("GBK"));
            basicSubmit.setMsgLength(basicSubmit.getMsgContent().length);
        } catch (UnsupportedEncodingException e) {
            logger.error("", e);
            return false;
        }
        return this.send(basicSubmit, this.splitMode, wappushStyle, false, null);
    }

    /**
     * A true isUnicode makes the main send convert GB pieces to UCS2 after splitting.
     */
    public boolean send(
            String destTerminalId,
            String msg,
            boolean isUnicode) {
        if (destTerminalId == null || destTerminalId.trim().length() == 0)
            return false;

        UmSubmit basicSubmit = this.buildBasicSubmit();
        basicSubmit.setDestTerminalId(destTerminalId);
        try {
            basicSubmit.setMsgContent(msg.getBytes("GBK"));
            basicSubmit.setMsgLength(basicSubmit.getMsgContent().length);
        } catch (UnsupportedEncodingException e) {
            logger.error("", e);
            return false;
        }
        return this.send(basicSubmit, this.splitMode, null, isUnicode, null);
    }

    /**
     * Overrides only msgLevel per call; a null splitMode uses the client's default.
     */
    public boolean send(
            String destTerminalId,
            String msg,
            Integer msgLevel,
            String wappushStyle,
            String splitMode,
            boolean isUnicode) {
        if (destTerminalId == null || destTerminalId.trim().length() == 0)
            return false;

        UmSubmit basicSubmit = this.buildBasicSubmit();
        if (msgLevel != null) {
            basicSubmit.setMsgLevel(msgLevel);
        }
        basicSubmit.setDestTerminalId(destTerminalId);
        try {
            basicSubmit.setMsgContent(msg.getBytes("GBK"));
            basicSubmit.setMsgLength(basicSubmit.getMsgContent().length);
        } catch (UnsupportedEncodingException e) {
            logger.error("", e);
            return false;
        }
        if (splitMode == null)
            splitMode = this.splitMode;
        return this.send(basicSubmit, splitMode, wappushStyle, isUnicode, null);
    }

    /**
     * Each non-null argument replaces the client default on this submit only, and the client's own
     * fields stay unchanged.
     */
    public boolean send(
            String destTerminalId,
            String msg,
            String wappushStyle,
            boolean isUnicode,
            String splitMode,
            Byte pkTotal,
            Byte pkNumber,
            String msgId,
            Integer msgLevel,
            String msgSrc,
            String basicSrcId,
            String extendedSrcId,
            String serviceId,
            Integer registeredDelivery,
            Byte tpPid,
            Byte tpUdhi,
            Integer msgFmt,
            String signContent,
            Boolean signed,
            Integer shield) {
        if (destTerminalId == null || destTerminalId.trim().length() == 0)
            return false;
        UmSubmit basicSubmit = this.buildBasicSubmit();
        
        if (pkTotal != null)
            basicSubmit.setPkTotal(pkTotal);
        if (pkNumber != null)
            basicSubmit.setPkNumber(pkNumber);
        if (msgId != null)
            basicSubmit.setMsgId(msgId);
        if (msgLevel != null)
            basicSubmit.setMsgLevel(msgLevel);
        if (msgSrc != null)
            basicSubmit.setMsgSrc(msgSrc);
        if (basicSrcId != null)
            basicSubmit.setBasicSrcId(basicSrcId);
        if (extendedSrcId != null)
            basicSubmit.setExtendedSrcId(extendedSrcId);
        if (serviceId != null)
            basicSubmit.setServiceId(serviceId);
        if (registeredDelivery != null)
            basicSubmit.setRegisteredDelivery(registeredDelivery);
        if (tpPid != null)
            basicSubmit.setTpPid(tpPid);
        if (tpUdhi != null)
            basicSubmit.setTpUdhi(tpUdhi);
        if (msgFmt != null)
            basicSubmit.setMsgFmt(msgFmt);
        // If encoding fails, the default signature from buildBasicSubmit stays.
        if (signContent != null) {
            try {
                basicSubmit.setSignContent(signContent.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                logger.error("", e);
            }
        }
        if (signed != null)
            basicSubmit.setSigned(signed);
        if (shield != null)
            basicSubmit.setShield(shield);

        basicSubmit.setDestTerminalId(destTerminalId);
        try {
            basicSubmit.setMsgContent(msg.getBytes("GBK"));
            basicSubmit.setMsgLength(basicSubmit.getMsgContent().length);
        } catch (UnsupportedEncodingException e) {
            logger.error("", e);
            return false;
        }
        if (splitMode == null)
            splitMode = this.splitMode;
        return this.send(
                basicSubmit,
                splitMode,
                wappushStyle,
                isUnicode,
                null);
    }

    public boolean send(
            UmSubmit basicSubmit,
            String splitMode,
            String wappushStyle,
            boolean isUnicode) {
        return this.send(
                basicSubmit,
                splitMode,
                wappushStyle,
                isUnicode,
                null);
    }

    /**
     * Queues a submit built by the caller, using the client's split mode and no conversion; a
     * seqId already set on it is kept.
     */
    public boolean send(UmSubmit basicSubmit) {
        return this.send(
                basicSubmit,
                this.splitMode,
                null,
                false,
                null);
    }

    /**
     * Runs the same expansion, splitting and Unicode steps as the main send but returns the pieces
     * instead of queuing them, and skips the runflag and queue-size check. An exception is logged
     * at info level and the pieces built so far are returned.
     */
    public List getSubmitObjs(
            UmSubmit basicSubmit,
            String splitMode,
            String wappushStyle,
            boolean isUnicode) {
        List allList = new ArrayList();
        List dealedList = new ArrayList();
        try {
            // For WAP push, the text is read as titles and re-encoded as binary packets. Each
            // packet becomes its own clone with a new seqId, numbered 1..n of n, with tpUdhi set
            // to 1 to flag a user data header.
            if (wappushStyle != null) {
                basicSubmit.setMsgFmt(UmAbstract.MsgFmt_BIN);

                byte[] srcContent = basicSubmit.getMsgContent();
                ArrayList title = WappushStyle.getTitles(srcContent);
                ArrayList wappushContents =
                        WappushStyle.getWappushCodec(title, wappushStyle);
                for (int i = 0; i < wappushContents.size(); i++) {
                    UmSubmit basic_submit = (UmSubmit) basicSubmit.clone();
                    basic_submit.setSeqId(String.valueOf(Seq.getSeq()));
                    byte[] content = (byte[]) wappushContents.get(i);
                    basic_submit.setMsgContent(content);
                    basic_submit.setMsgLength((byte)content.length);
                    basic_submit.setPkTotal((byte) wappushContents.size());
                    basic_submit.setPkNumber((byte) (i + 1));
                    basic_submit.setTpUdhi((byte) 1);
                    allList.add(basic_submit);
                }
            } else {
                // A seqId set by the caller is kept; only a null or blank one gets a new sequence
                // number.
                if (basicSubmit.getSeqId() == null || basicSubmit.getSeqId().trim().length() == 0)
                    basicSubmit.setSeqId(String.valueOf(Seq.getSeq()));
                allList.add(basicSubmit);
            }

            if (allList != null && allList.size() > 0) {

                for (int i = 0; i < allList.size(); i++) {
                    if(splitMode == null)
                        splitMode = this.splitMode;                  
                    List tmpList = buildSubmit((UmSubmit) allList.get(i), splitMode);
                    if (tmpList != null && tmpList.size() > 0) {
                        for (int j = 0; j < tmpList.size(); j++) {
                            UmSubmit basic_submit = (UmSubmit) tmpList.get(j);
                            // Conversion applies only to plain text: GB content is re-encoded as
                            // UCS2, and every piece in this branch gets MsgFmt_FLASH even if it
                            // was not GB.
                            if (wappushStyle == null && isUnicode) {
                                if (basic_submit.getMsgFmt() == UmAbstract.MsgFmt_GB) {
                                    basic_submit.setMsgContent(
                                            Commlib.gb2312_to_ucs2(
                                                    new String(
                                                    basic_submit.getMsgContent(), "GBK")));
                                    basic_submit.setMsgLength((byte) basic_submit
                                            .getMsgContent().length);
                                }
                                basic_submit
                                        .setMsgFmt(UmAbstract.MsgFmt_FLASH);
                            }

                            dealedList.add(basic_submit);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.info(ex);
        }

        return dealedList;
    }

    /**
     * Every other send overload ends here. It fails only when stopped or when the queue holds more
     * than queuemaxsize items. After that it returns true, even if an exception was logged or no
     * piece was queued.
     */
    public boolean send(
            UmSubmit basicSubmit,
            String splitMode,
            String wappushStyle,
            boolean isUnicode,
            List alList) {
        // The check happens before pieces are added, so a long message can push the queue past the
        // limit. With a limit of 5000 and 5000 queued, a 3-piece message is accepted and leaves
        // 5003.
        if(!runflag || queue.size() > queuemaxsize)
            return false;
        List allList = new ArrayList();
        try {
            if (wappushStyle != null) {
                basicSubmit.setMsgFmt(UmAbstract.MsgFmt_BIN);

                byte[] srcContent = basicSubmit.getMsgContent();
                ArrayList title = WappushStyle.getTitles(srcContent);
                ArrayList wappushContents =
                        WappushStyle.getWappushCodec(title, wappushStyle);
                for (int i = 0; i < wappushContents.size(); i++) {
                    UmSubmit basic_submit = (UmSubmit) basicSubmit.clone();
                    basic_submit.setSeqId(String.valueOf(Seq.getSeq()));
                    byte[] content = (byte[]) wappushContents.get(i);
                    basic_submit.setMsgContent(content);
                    basic_submit.setMsgLength((byte)content.length);
                    basic_submit.setPkTotal((byte) wappushContents.size());
                    basic_submit.setPkNumber((byte) (i + 1));
                    basic_submit.setTpUdhi((byte) 1);
                    allList.add(basic_submit);
                }
            }
            else {
                if (basicSubmit.getSeqId() == null || basicSubmit.getSeqId().trim().length() == 0) {
                    basicSubmit.setSeqId(String.valueOf(Seq.getSeq()));
                }
                allList.add(basicSubmit);
            }

            if (allList != null && allList.size() > 0) {

                for (int i = 0; i < allList.size(); i++) {
                    if(splitMode == null)
                        splitMode = this.splitMode;
                    List tmpList = buildSubmit((UmSubmit) allList.get(i), splitMode);
                    if (tmpList != null && tmpList.size() > 0) {
                        for (int j = 0; j < tmpList.size(); j++) {
                            UmSubmit basic_submit = (UmSubmit) tmpList.get(j);
                            if (wappushStyle == null && isUnicode) {
                                if (basic_submit.getMsgFmt() == UmAbstract.MsgFmt_GB) {
                                    basic_submit.setMsgContent(
                                            Commlib.gb2312_to_ucs2(
                                                    new String(
                                                    basic_submit.getMsgContent(), "GBK")));
                                    basic_submit.setMsgLength((byte) basic_submit.getMsgContent().length);
                                }
                                basic_submit.setMsgFmt(UmAbstract.MsgFmt_FLASH);
                            }
                            // When given, alList receives each queued piece so the caller can
                            // track their seqIds.
                            if (alList != null)
                                alList.add(basic_submit);
                            // The pieces of one call are offered in order; send is not
                            // synchronized, so pieces from concurrent calls may interleave in the
                            // queue.
                            queue.offer(basic_submit);
                        }
                    }

                }

            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
        return true;
    }

    public int getQueueSize() {
        return queue.size();
    }

    /**
     * Runs the connector on its own thread, named with the connector's toString.
     */
    private void startConnector(ClientConnector connector_s) {
        Thread thread = new Thread(connector_s);
        thread.setName("client - " + connector_s);
        thread.start();
    }

    /**
     * Stops the Sender loop and the connector and returns the live queue, so callers can drain
     * items that were never written. Later sends are refused because runflag is now false.
     */
    public Queue terminate() {
        if(sender != null)
            sender.stopRun();
        runflag = false;
        if (connector != null) {
            connector.stop();
        }
        return queue;
    }

    /**
     * Unlike terminate, this leaves the Sender thread running, and it needs a non-null connector.
     */
    public void stop() {
        runflag = false;
        connector.stop();
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ClientConnector getConnector() {
        return connector;
    }

    public void setConnector(ClientConnector connector) {
        this.connector = connector;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Updates the queue limit and, once init has created the Sender, its rate as well.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
        this.queuemaxsize = this.speed * 10;
        if (sender != null)
            sender.setSpeed(speed);
    }

    public BankSessionHandlerFactory getSessionHandlerFactory() {
        return sessionHandlerFactory;
    }

    public void setSessionHandlerFactory(
            BankSessionHandlerFactory sessionHandlerFactory) {
        this.sessionHandlerFactory = sessionHandlerFactory;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getLinkCount() {
        return linkCount;
    }

    public void setLinkCount(int linkCount) {
        this.linkCount = linkCount;
    }

    public Sender getSender() {
        return sender;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public String getSplitMode() {
        return splitMode;
    }

    public void setSplitMode(String splitMode) {
        this.splitMode = splitMode;
    }

    public int getContentLength() {
        return contentLength;
    }

    /**
     * Values of 5 or less are ignored.
     */
    public void setContentLength(int contentLength) {
        try {
            if (contentLength > 5) {
                this.contentLength = contentLength;
            }
        } catch (Exception e) {
        }
    }
}
