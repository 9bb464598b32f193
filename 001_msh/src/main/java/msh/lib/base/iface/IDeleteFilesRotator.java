package msh.lib.base.iface;

public interface IDeleteFilesRotator {
    void setRegexFilter(String regex);

    void setMaxHourOld(int hours);

    /** Deletes the files whose names match the filter and that are older than the limit. */
    void rotate();
}
