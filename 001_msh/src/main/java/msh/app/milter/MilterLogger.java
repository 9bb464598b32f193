package msh.app.milter;

import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IDeleteFilesRotator;
import msh.lib.base.log.RotatorLogger;

public class MilterLogger extends RotatorLogger {
	public MilterLogger(IContext context, String dirPath) {
		super(context, dirPath);
	}

	public void setMaxHourOld(int maxHourOld) {
		throw new UnsupportedOperationException("not yet written");
	}

	@Override
	public String getFileNameWithoutExt() {
		return "milter";
	}

	@Override
	public IDeleteFilesRotator createDeleteFilesRotator() {
		throw new UnsupportedOperationException("not yet written");
	}
}
