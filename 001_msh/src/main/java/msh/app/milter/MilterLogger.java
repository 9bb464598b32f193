/*
 * Names its log files after milter and builds a delete rotator for this directory. The rotator
 * matches only names of milter, a dash, five digits and .log, and removes those older than
 * maxHourOld hours.
 */
package msh.app.milter;

import msh.lib.base.fs.DeleteFilesRotatorEx;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IDeleteFilesRotator;
import msh.lib.base.log.RotatorLogger;

public class MilterLogger extends RotatorLogger {
	/**
	 * Read only when createDeleteFilesRotator runs, so set it before that call. The default of 0
	 * is passed on unchanged.
	 */
	private int maxHourOld;

	public MilterLogger(IContext context, String dirPath) {
		super(context, dirPath);
	}

	public void setMaxHourOld(int maxHourOld) {
		this.maxHourOld = maxHourOld;
	}

	@Override
	public String getFileNameWithoutExt() {
		return "milter";
	}

	@Override
	public IDeleteFilesRotator createDeleteFilesRotator() {
		IDeleteFilesRotator rotator = new DeleteFilesRotatorEx(context, dirPath);
		rotator.setRegexFilter("milter-\\d{5}\\.log");
		rotator.setMaxHourOld(maxHourOld);
		return rotator;
	}
}
