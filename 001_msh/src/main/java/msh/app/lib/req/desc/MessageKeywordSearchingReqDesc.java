package msh.app.lib.req.desc;

/** Holds when the pattern is found in the subject or in the text, as the flags say. */
public class MessageKeywordSearchingReqDesc extends PatternReqDesc {
    private static final long serialVersionUID = 1L;
    private boolean inSubject = true;
    private boolean inText = true;

    public boolean isInSubject() {
        return inSubject;
    }

    public void setInSubject(boolean inSubject) {
        this.inSubject = inSubject;
    }

    public boolean isInText() {
        return inText;
    }

    public void setInText(boolean inText) {
        this.inText = inText;
    }
}
