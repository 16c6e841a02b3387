/*
 * Wraps one boolean saying whether a consumer identity is present.
 */
package app.model

class ConsumerIdentityFlag(val hasConsumerIdentity: Boolean)
