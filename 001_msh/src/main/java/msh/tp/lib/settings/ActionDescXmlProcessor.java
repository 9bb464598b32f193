/*
 * Sets up the table that links each action-descriptor class to the object that handles its XML
 * form. The constructor runs the base constructor and then registers one handler per action kind,
 * twenty in all. How the table is used when settings are read or written is decided by the base
 * class. This subclass only decides which action kinds are known, so an action descriptor whose
 * class is not listed here gets no handler from this table.
 */
package msh.tp.lib.settings;

import msh.app.lib.action.desc.AttachAddActionDesc;
import msh.app.lib.action.desc.AttachCompressActionDesc;
import msh.app.lib.action.desc.AttachRemoveNameActionDesc;
import msh.app.lib.action.desc.AttachRemoveSizeActionDesc;
import msh.app.lib.action.desc.AttachRemoveTypeActionDesc;
import msh.app.lib.action.desc.AttachSaveActionDesc;
import msh.app.lib.action.desc.AttachStripActionDesc;
import msh.app.lib.action.desc.BlockMessageActionDesc;
import msh.app.lib.action.desc.EnvRecipientAddActionDesc;
import msh.app.lib.action.desc.EnvRecipientRemoveActionDesc;
import msh.app.lib.action.desc.ForwardMessageActionDesc;
import msh.app.lib.action.desc.HeaderAddActionDesc;
import msh.app.lib.action.desc.HeaderModifyActionDesc;
import msh.app.lib.action.desc.HeaderRemoveActionDesc;
import msh.app.lib.action.desc.MoveAllRecipientsToBccActionDesc;
import msh.app.lib.action.desc.NewMessageActionDesc;
import msh.app.lib.action.desc.RunExecActionDesc;
import msh.app.lib.action.desc.SleepActionDesc;
import msh.app.lib.action.desc.SubjectModifyActionDesc;
import msh.app.lib.action.desc.SubjectReplaceActionDesc;
import msh.app.lib.xml.ActionDescXmlProcessorBase;
import msh.app.lib.xml.actions.AttachAddActionDescXml;
import msh.app.lib.xml.actions.AttachCompressActionDescXml;
import msh.app.lib.xml.actions.AttachRemoveNameActionDescXml;
import msh.app.lib.xml.actions.AttachRemoveSizeActionDescXml;
import msh.app.lib.xml.actions.AttachRemoveTypeActionDescXml;
import msh.app.lib.xml.actions.AttachSaveActionDescXml;
import msh.app.lib.xml.actions.AttachStripActionDescXml;
import msh.app.lib.xml.actions.BlockMessageActionDescXml;
import msh.app.lib.xml.actions.EnvRecipientAddActionDescXml;
import msh.app.lib.xml.actions.EnvRecipientRemoveActionDescXml;
import msh.app.lib.xml.actions.ForwardMessageActionDescXml;
import msh.app.lib.xml.actions.HeaderAddActionDescXml;
import msh.app.lib.xml.actions.HeaderModifyActionDescXml;
import msh.app.lib.xml.actions.HeaderRemoveActionDescXml;
import msh.app.lib.xml.actions.MoveAllRecipientsToBccActionDescXml;
import msh.app.lib.xml.actions.NewMessageActionDescXml;
import msh.app.lib.xml.actions.RunExecActionDescXml;
import msh.app.lib.xml.actions.SleepActionDescXml;
import msh.app.lib.xml.actions.SubjectModifyActionDescXml;
import msh.app.lib.xml.actions.SubjectReplaceActionDescXml;

/**
 * Adding an action kind takes three pieces: a descriptor class, a matching XML handler class, and
 * one registration line in the constructor below.
 */
public class ActionDescXmlProcessor extends ActionDescXmlProcessorBase {

    public ActionDescXmlProcessor() {
        // Runs the base class's constructor before any add call, so whatever state the base keeps
        // for registrations is in place first.
        super();

        // Each entry keys on the concrete descriptor class, not an interface, and creates its own
        // handler instance, so two processors never share handler objects. The descriptor class
        // and the handler's name match one to one throughout this list.
        add(BlockMessageActionDesc.class, new BlockMessageActionDescXml());
        add(AttachAddActionDesc.class, new AttachAddActionDescXml());
        add(AttachRemoveNameActionDesc.class, new AttachRemoveNameActionDescXml());
        add(AttachRemoveSizeActionDesc.class, new AttachRemoveSizeActionDescXml());
        add(AttachRemoveTypeActionDesc.class, new AttachRemoveTypeActionDescXml());
        add(AttachStripActionDesc.class, new AttachStripActionDescXml());
        add(AttachCompressActionDesc.class, new AttachCompressActionDescXml());
        add(AttachSaveActionDesc.class, new AttachSaveActionDescXml());
        add(EnvRecipientRemoveActionDesc.class, new EnvRecipientRemoveActionDescXml());
        add(EnvRecipientAddActionDesc.class, new EnvRecipientAddActionDescXml());
        add(HeaderAddActionDesc.class, new HeaderAddActionDescXml());
        add(HeaderModifyActionDesc.class, new HeaderModifyActionDescXml());
        add(HeaderRemoveActionDesc.class, new HeaderRemoveActionDescXml());
        add(ForwardMessageActionDesc.class, new ForwardMessageActionDescXml());
        add(SubjectModifyActionDesc.class, new SubjectModifyActionDescXml());
        add(SubjectReplaceActionDesc.class, new SubjectReplaceActionDescXml());
        add(RunExecActionDesc.class, new RunExecActionDescXml());
        add(NewMessageActionDesc.class, new NewMessageActionDescXml());
        add(MoveAllRecipientsToBccActionDesc.class, new MoveAllRecipientsToBccActionDescXml());
        add(SleepActionDesc.class, new SleepActionDescXml());
    }
}
