/*
 * Holds the milter's whole settings in memory: the rules group, access control, version info,
 * templates, server configuration and a dirty flag. Every part starts as a new default object.
 * Getters return the held objects themselves, so changes made through them alter these settings.
 * Setters replace whole parts without any checks.
 */
package msh.tp.lib.settings;

import msh.app.lib.ServerConfig;
import msh.app.lib.ac.AccessControl;
import msh.app.lib.iface.IServerConfig;
import msh.app.lib.ldap.iface.ILdapSettings;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.lib.base.VersionInfo;
import msh.lib.base.ac.iface.IAccessControl;
import msh.lib.base.iface.IVersionInfo;
import msh.tp.lib.settings.iface.IMilterSettings;
import msh.tp.lib.settings.iface.IRulesGroup;

public class ServerSettings implements IMilterSettings {


    private static final long serialVersionUID = 2555149833736704912L;

    /**
     * Starts false. It changes only through setDirty() or setDirty(boolean); replacing parts
     * through the other setters does not set it.
     */
    private boolean dirty = false;
    private IRulesGroup rules = new RulesGroup();
    private IAccessControl ac = new AccessControl();
    private IVersionInfo version = new VersionInfo();
    private TemplatesDescCollection templates = new TemplatesDescCollection();
    private IServerConfig serverConfig = new ServerConfig();


    @Override
    public IRulesGroup getRulesGroup() {
        return rules;
    }

    /**
     * Replaces the object returned by getRulesGroup. The setter's name differs from the getter's,
     * but both use the same field.
     */
    public void setPolicyRulesCollection(final IRulesGroup col) {
        rules = col;
    }

    @Override
    public IAccessControl getAccessControl() {
        return ac;
    }

    public void setAccessControl(final IAccessControl ac) {
        this.ac = ac;
    }

    @Override
    public IVersionInfo getVersion() {
        return version;
    }

    public void setVersion(final IVersionInfo version) {
        this.version = version;
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(final boolean value) {
        this.dirty = value;
    }

    public void setTemplatesDescCollection(final TemplatesDescCollection col) {
        templates = col;
    }

    @Override
    public IServerConfig getServerConfig() {
        return serverConfig;
    }

    public void setServerConfig(final IServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    @Override
    public TemplatesDescCollection getTemplateDescCollection() {
        return templates;
    }

    /**
     * No LDAP settings are kept here, so callers always get null and must handle that.
     */
    @Override
    public ILdapSettings getLdapSettings() {
        return null;
    }

    /**
     * Only ever sets the flag; clearing it needs setDirty(false).
     */
    @Override
    public void setDirty() {
        dirty = true;
    }
}
