/*
 * Describes a named message template with HTML and plain-text bodies, an id and two file names.
 * The name and bodies have no setters, so they are fixed once the object is constructed.
 */
package msh.app.lib.templates;

import java.io.Serializable;

import msh.lib.base.helpers.MiscHelper;

public class TemplateDesc implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String htmlTemplate;
    private String plainTemplate;
    private String htmlFileName;
    private String plainFileName;

    /** With newFiles, the template gets a new id and file names made from it. */
    public TemplateDesc(String name, String htmlTemplate, String plainTemplate, boolean newFiles) {
        this.name = name;
        this.htmlTemplate = htmlTemplate;
        this.plainTemplate = plainTemplate;
        // Without newFiles, the id and both file names stay null until their setters are called.
        if (newFiles) {
            id = MiscHelper.getGUID();
            // Both file names come from the same id, so they stay paired: an id of abc gives
            // abc.html and abc.txt. Calling setId later does not rename either file name.
            htmlFileName = id + ".html";
            plainFileName = id + ".txt";
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getHtmlTemplate() {
        return htmlTemplate;
    }

    public String getPlainTemplate() {
        return plainTemplate;
    }

    public String getHtmlFileName() {
        return htmlFileName;
    }

    public void setHtmlFileName(String htmlFileName) {
        this.htmlFileName = htmlFileName;
    }

    public String getPlainFileName() {
        return plainFileName;
    }

    public void setPlainFileName(String plainFileName) {
        this.plainFileName = plainFileName;
    }
}
