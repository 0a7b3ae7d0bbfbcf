package model;

/** A notification as it was received. */
public interface ReceivedNotification {
}
