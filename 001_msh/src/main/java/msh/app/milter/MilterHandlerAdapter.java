package msh.app.milter;

import com.sendmail.jilter.JilterHandlerAdapter;
import com.sendmail.jilter.JilterStatus;

import java.util.Properties;

import msh.app.lib.Message;
import msh.app.lib.iface.IMilterHandlerStatus;
import msh.lib.base.iface.IContext;

public class MilterHandlerAdapter extends JilterHandlerAdapter {
	protected final IContext context;
	protected boolean canDeinit;

	public MilterHandlerAdapter(IContext context) {
		this.context = context;
	}

	public Message getMessage() {
		throw new UnsupportedOperationException("not yet written");
	}

	public JilterStatus status(IMilterHandlerStatus status, boolean log) {
		throw new UnsupportedOperationException("not yet written");
	}

	public void addMTAMacros(Properties properties) {
		throw new UnsupportedOperationException("not yet written");
	}

	public void info(String text) {
		throw new UnsupportedOperationException("not yet written");
	}

	public void exception(Exception ex) {
		throw new UnsupportedOperationException("not yet written");
	}
}
