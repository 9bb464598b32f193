package msh.lib.base;

public enum SearchPatternType {
    /** The pattern is a literal phrase found anywhere in the text. */
    EXACT,
    /** The whole text matches the pattern, where * is any run of characters and ? any one. */
    WILDCARD,
    /** The regular expression is found in the text. */
    REGEX
}
