package queue

/**
 * The entries ItemBuffer's bounded queue holds. ItemBuffer only queues them and calls no member,
 * so it has none here.
 */
interface ApiClient
