/*
 * Serializable view of the server's settings: access control, version, server config, templates
 * and LDAP settings. It also carries a dirty flag that setDirty raises and isDirty reads.
 */
package msh.app.lib.settings;

import java.io.Serializable;

import msh.app.lib.iface.IServerConfig;
import msh.app.lib.ldap.iface.ILdapSettings;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.lib.base.ac.iface.IAccessControl;
import msh.lib.base.iface.IVersionInfo;

public interface IServerSettings extends Serializable {
    IAccessControl getAccessControl();

    IVersionInfo getVersion();

    boolean isDirty();

    void setDirty();

    IServerConfig getServerConfig();

    TemplatesDescCollection getTemplateDescCollection();

    ILdapSettings getLdapSettings();
}
