/*
 * Saves and restores the text of the SQL editor tabs in the main window. saveScripts writes the
 * tab count to the script file, clears the script directory and writes each editor's text to
 * file0, file1 and so on. loadScripts reads the count, opens extra editors and fills the editors
 * in tab order from the same files. Both skip tab index 0 and use no encoding. needSave is a
 * synchronized flag callers use to mark pending changes.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.editor.SQLEditorPanel;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.util.ADefines;

import java.io.File;
import java.util.ArrayList;

public class ScriptSaver {

	private static boolean needSave = false;
	
	private static final String STRING_TOTAL = "total";
	private static final String STRING_FILE = "file";
	
	public static synchronized void setNeedSave(boolean b)
	{
		needSave = b;
	}
	
	public static synchronized boolean isNeedSave()
	{
		return needSave;
	}
	
	public static void saveScripts()
	{
		try
		{
			ArrayList<String> list = new ArrayList<String>();
			// Starts at 1, so the first tab is never saved, even if it is an editor.
			for (int i=1;i<Manager.getMainFrame().getMainTabPane().getComponentCount();i++)
			{
				if (Manager.getMainFrame().getMainTabPane().getComponent(i) instanceof SQLEditorPanel)
				{					
					list.add(((SQLEditorPanel)Manager.getMainFrame().getMainTabPane().getComponent(i)).getScriptToolBar().getTextArea().getText());
				}				
			}
			
			StringBuilder bld = new StringBuilder();
			
			bld.append("# SQL Script Page Saved Files").append(ADefines.LINE_SEPERATOR);
			bld.append(STRING_TOTAL).append(" = ").append(list.size()).append(ADefines.LINE_SEPERATOR);
			
			PropertiesLoader.write(PropertiesLoader.getScriptFileName(), bld.toString(), true,false);
			
			// Old files are deleted first, so files from an earlier save with more tabs do not
			// remain.
			File[] files = new File(PropertiesLoader.getScriptPath()).listFiles();
			
			if (files != null && files.length > 0)
			{
				for (File file : files)
				{
					if (file != null && file.exists())
						file.delete();
				}
			}
			
			for (int i=0;i<list.size();i++)
			{
				PropertiesLoader.write(PropertiesLoader.getScriptPath()+ADefines.FILE_SEPERATOR+STRING_FILE+i, list.get(i), true, false);
			}
		}
		catch(Exception ex)
		{
			MessageLogger.logStackTrace(ex);
		}
	}
	
	public static void loadScripts()
	{
		try
		{
			MyProperties props = PropertiesLoader.load(PropertiesLoader.getScriptFileName(), false);
			int total = props.getInt(STRING_TOTAL, 0);
			
			// Starts at 1 because one editor is expected to exist already: a total of 3 adds 2
			// editors. A missing script file makes props null, and the exception is logged with
			// nothing restored.
			for (int i=1;i<total;i++)
			{
				XCommand.addEditor();
			}
			
			int num = 0;
			String text = null;
			for (int i=1;i<Manager.getMainFrame().getMainTabPane().getComponentCount();i++)
			{
				if (Manager.getMainFrame().getMainTabPane().getComponent(i) instanceof SQLEditorPanel)
				{
					text = PropertiesLoader.readString(PropertiesLoader.getScriptPath()+ADefines.FILE_SEPERATOR+STRING_FILE+num, false);
					if (text != null)
						((SQLEditorPanel)Manager.getMainFrame().getMainTabPane().getComponent(i)).getScriptToolBar().getTextArea().setText(text);
					
					// num counts only editors, so the file numbering matches the order saveScripts
					// used.
					num++;
				}				
			}
		}
		catch(Exception ex)
		{
			MessageLogger.logStackTrace(ex);
		}
	}
}
