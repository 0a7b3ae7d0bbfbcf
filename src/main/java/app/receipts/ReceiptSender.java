package app.receipts;

import D7.y_2;

import I7.d_2;

import org.json.JSONException;

/**
 * Sends receive receipts.
 */
public interface ReceiptSender {
    /**
     * Callers must handle JSONException, which may be thrown before anything is sent.
     */
    Object sendReceiveReceipt(String sender,
                              String messageId,
                              String messageSignature,
                              d_2<? super y_2> continuation) throws JSONException;
}
