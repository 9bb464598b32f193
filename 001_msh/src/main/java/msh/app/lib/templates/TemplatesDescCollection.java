package msh.app.lib.templates;

import java.util.ArrayList;

import msh.lib.base.helpers.StringHelper;

public class TemplatesDescCollection extends ArrayList<TemplateDesc> {
    private static final long serialVersionUID = 1L;

    /** The template with this id or, failing that, this name; null when none has it. */
    public TemplateDesc find(String idOrName) {
        for (TemplateDesc template : this) {
            if (StringHelper.equal(template.getId(), idOrName)) {
                return template;
            }
        }
        for (TemplateDesc template : this) {
            if (StringHelper.equal(template.getName(), idOrName)) {
                return template;
            }
        }
        return null;
    }
}
