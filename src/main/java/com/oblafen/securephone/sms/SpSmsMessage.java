package com.oblafen.securephone.sms;

import java.io.Serializable;

public class SpSmsMessage implements Serializable {

    private static final long serialVersionUID = 5019538846373186815L;

    private String mRecipient = null;
    private String mMessage = null;

    public SpSmsMessage(String aRecipient, String aMessage) {
        mRecipient = aRecipient;
        mMessage = aMessage;
    }

    public String getRecipient() {
        return mRecipient;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public int hashCode() {
        // Equality of queue keys rests on the message text alone; the recipient is ignored.
        return mMessage != null ? mMessage.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object aOther) {
        if (this == aOther) {
            return true;
        }
        if (!(aOther instanceof SpSmsMessage) || mMessage == null) {
            return false;
        }
        return mMessage.equals(((SpSmsMessage) aOther).mMessage);
    }

}
