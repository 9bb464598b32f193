package msh.lib.base;

/** The milter's own credentials: the settings daemon lets them pass on this machine. */
public class MilterCredentials extends UserCredentials {
    private static final long serialVersionUID = 1L;

    public MilterCredentials() {
        super("milter", "");
    }
}
