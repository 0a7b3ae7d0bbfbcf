/*
 * Declares a suspend-style call that sends a receive receipt for one message, given its sender, id
 * and signature, and may throw JSONException.
 */
package app.receipts;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

/**
 * Sends receive receipts.
 */
public interface ReceiptSender {
    Object sendReceiveReceipt(String sender,
                              String messageId,
                              String messageSignature,
                              Continuation<? super Unit> continuation) throws JSONException;
}
