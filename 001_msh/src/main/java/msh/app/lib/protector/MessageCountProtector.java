/*
 * Counts the distinct messages per key within a sliding window of minutes, using one synchronized
 * map of first-seen times keyed by key and message id.
 */
package msh.app.lib.protector;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import msh.app.lib.protector.iface.IMessageCountProtector;

public class MessageCountProtector implements IMessageCountProtector {
    private final Map<String, Long> seen = new HashMap<>();
    private long longest;

    @Override
    public synchronized int count(String key, String messageId, Date now, int minutes) {
        long time = now.getTime(), window = minutes * 60000L;
        longest = Math.max(longest, window);
        // Entries are pruned against the widest window ever requested, so a short window never
        // drops entries that a longer one still needs.
        seen.values().removeIf(t -> t < time - longest);
        // putIfAbsent keeps the first-seen time, so repeated calls for the same message count it
        // once.
        seen.putIfAbsent(key + "\n" + messageId, time);
        return (int) seen.entrySet().stream()
                .filter(e -> e.getKey().startsWith(key + "\n") && e.getValue() >= time - window).count();
    }
}
