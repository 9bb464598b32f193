package msh.app.lib.action.desc;

import msh.lib.base.SearchPatternType;

public class AttachRemoveTypeActionDesc extends ActionDescAdapter {
    private static final long serialVersionUID = 1L;
    private SearchPatternType patternType = SearchPatternType.EXACT;
    private String pattern;

    public SearchPatternType getPatternType() {
        return patternType;
    }

    public void setPatternType(SearchPatternType patternType) {
        this.patternType = patternType;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
