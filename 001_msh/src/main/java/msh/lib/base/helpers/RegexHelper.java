/*
 * Tests text against a pattern in wildcard, regex or literal mode, with optional case folding; a
 * null text or pattern never matches.
 */
package msh.lib.base.helpers;

import java.util.regex.Pattern;

import msh.lib.base.SearchPatternType;

public class RegexHelper {
    public static boolean match(SearchPatternType type, String text, String pattern, boolean caseSensitive) {
        if (text == null || pattern == null) {
            return false;
        }
        int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        switch (type) {
        case WILDCARD:
            // A wildcard pattern must cover the whole text through matches(), while the other
            // modes search with find(); *.PDF becomes \Q\E.*\Q.PDF\E, quoting everything except
            // the wildcards.
            String regex = ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
            return Pattern.compile(regex, flags | Pattern.DOTALL).matcher(text).matches();
        case REGEX:
            return Pattern.compile(pattern, flags).matcher(text).find();
        default:
            return Pattern.compile(pattern, flags | Pattern.LITERAL).matcher(text).find();
        }
    }
}
