/*
 * STOP_ACTION is the only value, so stopping is the one action there is to send.
 */
package events

/** Actions the card sends to its ad loading service. */
enum class ServiceAction {
    STOP_ACTION
}
