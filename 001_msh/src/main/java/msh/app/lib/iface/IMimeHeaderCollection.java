package msh.app.lib.iface;

import java.io.Serializable;
import java.util.List;

/** Headers in message order; names are matched without regard to case. */
public interface IMimeHeaderCollection extends List<IMimeHeader>, Serializable {
    /** The first header of that name, null when there is none. */
    IMimeHeader getHeader(String name);
}
