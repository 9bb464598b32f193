package msh.app.lib;

import msh.app.lib.iface.IMilterHandlerStatus;

/** What the milter answers the MTA for a message. */
public enum MilterHandlerStatus implements IMilterHandlerStatus {
    CONTINUE, ACCEPT, REJECT, DISCARD
}
