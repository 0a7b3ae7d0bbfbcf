/*
 * Declares five operations on conversations and messages: editing a message, fetching a
 * conversation by chat id, checking a permission, updating a status and uploading attachments,
 * each returning Object.
 */
package app.messaging;

import app.player.Conversation;
import app.result.Result;

import I7.d_2;

import java.util.ArrayList;

public interface ConversationRepository {
    Object editMessage(String messageEdits, String conversation, EditMessageContinuation messageStatus);

    Object fetchConversation(String chatId, d_2<? super Conversation> conversationContinuation);

    Object hasPermission(String permission, d_2<? super Result<Boolean>> resultContinuation);

    Object updateStatus(String newStatus, String messageId, UpdateStatusContinuation continuation);

    Object uploadAttachments(String id, ArrayList attachments, d_2 continuation);
}
