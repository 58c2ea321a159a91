/*
 * Single-method contract that maps a key string to an integer heartbeat code.
 */
package app.heartbeat;

public interface HeartBeatChecker {
    int checkHeartBeat(String str);
}
