package msh.app.lib.protector.iface;

import java.util.Date;

public interface IMessageCountProtector {
    /**
     * Records the message under the key once, whatever the number of calls, and gives how many
     * messages the key has had within the minutes before now.
     */
    int count(String key, String messageId, Date now, int minutes);
}
