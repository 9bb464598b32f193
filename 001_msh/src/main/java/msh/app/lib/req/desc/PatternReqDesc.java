/*
 * Shared pattern and pattern type for text checks. The type starts as EXACT and the pattern starts
 * null until it is set; the evaluators pass both unchanged to RegexHelper.
 */
package msh.app.lib.req.desc;

import msh.lib.base.SearchPatternType;

import msh.app.lib.req.desc.iface.IReqDesc;

public abstract class PatternReqDesc implements IReqDesc {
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
