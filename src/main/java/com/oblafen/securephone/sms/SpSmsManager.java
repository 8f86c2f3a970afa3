package com.oblafen.securephone.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.service.Logger;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Outgoing SMS go into a queue keyed by SpSmsMessage.hashCode(), which depends only on the text,
 * so two queued messages with equal text share one slot.
 */
public class SpSmsManager {

    public static final String INTENT_SP_SMS_SENT = "com.oblafen.securephone.sms.SENT";
    public static final String EXTRA_SP_SMS_HASHCODE = "com.oblafen.securephone.sms.HASH_CODE";
    private static final int SEND_INTERVAL = 10000;

    private static SpSmsManager mInstance = null;
    private static ConcurrentHashMap<Integer, SpSmsMessage> sMessageQueue = null;
    private static ConcurrentHashMap<Integer, SpSmsMessage> sSentMessages = null;
    private MessageHandler mMessageHandler = null;

    private SpSmsManager() {
        if (sMessageQueue == null) {sMessageQueue = new ConcurrentHashMap<>();}
        if (sSentMessages == null) {sSentMessages = new ConcurrentHashMap<>();}
        Logger.log("SMS Manager coming online, loaded " + sMessageQueue.size() + " messages in queue");
        mMessageHandler = new MessageHandler();
        mMessageHandler.start();
    }

    /**
     * Repeat calls reuse the first instance, so only one sender thread is started.
     */
    public static void start() {
        if (mInstance == null) {mInstance = new SpSmsManager();}
    }

    /**
     * Only flags the sender thread to stop; the instance stays in place, so a later start() does
     * not launch a new thread.
     */
    public static void stop() {
        if (mInstance != null) {mInstance.doStop();}
    }

    private void doStop() {
        if (mMessageHandler != null) {mMessageHandler.kill();}
    }

    public static void sendMessage(String aRecipient, String aMessage) {
        if (aRecipient != null && aMessage != null) {
            start();
            mInstance.doSendMessage(aRecipient, aMessage);
        }
    }

    private void doSendMessage(String aRecipient, String aMessage) {
        SpSmsMessage msg = new SpSmsMessage(aRecipient, aMessage);
        // The check only governs logging; the put below runs regardless and replaces any queued
        // message with the same text.
        if (!(sMessageQueue.containsKey(msg.hashCode()) || sSentMessages.containsKey(msg.hashCode()))) {
            Logger.log("Adding message " + msg.hashCode() + " to queue REC: " + msg.getRecipient() + " MSG: " + msg.getMessage());
        }
        sMessageQueue.put(msg.hashCode(), msg);
    }

    /**
     * aMessageCode is the hash code carried in the sent broadcast; -1 means the broadcast had
     * none.
     */
    public static void handleReceipt(int aMessageCode, int aResultCode) {
        Logger.log("SpSmsManager got receipt " + aResultCode + " for msg " + aMessageCode);
        if (aMessageCode != -1) {
            SpSmsMessage msg = null;
            // Removing the entry means a duplicate receipt for the same code is ignored.
            if (sSentMessages != null) {msg = sSentMessages.remove(aMessageCode);}
            if (msg != null) {
                // -1 is Activity.RESULT_OK, anything else means the message was not sent
                if (aResultCode != -1) {
                    Logger.log("Message " + aMessageCode + " was not sent, resending REC: " + msg.getRecipient() + " MSG: " + msg.getMessage());
                    // A failed send is queued again through the normal path, so it is retried on
                    // the next 10 second pass with no retry limit.
                    sendMessage(msg.getRecipient(), msg.getMessage());
                }
            }
        }
    }

    /**
     * Low-priority loop that drains the queue every SEND_INTERVAL ms until kill() is called.
     */
    private static class MessageHandler extends Thread {

        private boolean mAlive = true;

        private MessageHandler() {
            setPriority(Thread.NORM_PRIORITY - 1);
            setName("SmsHandler");
        }

        private void kill() {
            mAlive = false;
        }

        @Override
        public void run() {
            SpSmsMessage msg;
            while (mAlive) {
                // The key set is a live view of the concurrent map; keys added during the loop may
                // or may not be seen this pass.
                Set<Integer> keys = sMessageQueue.keySet();
                SmsManager smsMan = SmsManager.getDefault();
                for (Integer key: keys) {
                    // Remove returns null if another pass already took the key, so each queued
                    // entry is sent once per queueing.
                    msg = sMessageQueue.remove(key);
                    if (msg != null) {
                        // Recorded before sending so the receipt can find it even if the broadcast
                        // arrives quickly.
                        sSentMessages.put(key, msg);
                        Intent intent = new Intent(INTENT_SP_SMS_SENT);
                        intent.putExtra(EXTRA_SP_SMS_HASHCODE, msg.hashCode());
                        // The hash is the request code, so each message keeps its own intent; the
                        // extra carries the hash that handleReceipt uses to match.
                        PendingIntent sentIntent = PendingIntent.getBroadcast(Client.getContext(), msg.hashCode(), intent, 0);
                        Logger.log("Sending message " + msg.hashCode() + " REC: " + msg.getRecipient() + " MSG: " + msg.getMessage());
                        smsMan.sendTextMessage(msg.getRecipient(), null, msg.getMessage(), sentIntent, null);
                    }
                }
                try {
                    // After kill() the loop can still wait up to this interval before exiting.
                    Thread.sleep(SEND_INTERVAL);
                } catch (InterruptedException e) {
                    Logger.log("SmsHandler interrupted");
                }
            }
        }
    }

}
