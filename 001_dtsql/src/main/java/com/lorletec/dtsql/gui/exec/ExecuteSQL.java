/*
 * Runs one or more SQL statements on a session connection, either on the calling thread or by
 * handing an ExecuteObject to a started ExecuteThread. execute picks the edit or the normal
 * connection, may turn off auto-commit, opens the catalog, splits or keeps the statements, runs
 * each through a prepared statement and passes result sets to the editor panel. Once the try block
 * is entered, its finally block closes statements, commits or flags a pending commit, restores
 * auto-commit and the catalog, may start a tree refresh and reports the outcome to the log panel
 * or a dialog. loadBlobClobFile rewrites insert statements whose values name files into inline
 * literals before they run.
 */
package com.lorletec.dtsql.gui.exec;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.db.sub.SybaseSubData;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.thread.ExecuteThread;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.thread.RefreshThread;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ExecuteSQL {
    /**
     * Statement separator used by splitSQL. String.split reads it as a regular expression, and a
     * semicolon there matches only itself.
     */
    private static final String SQL_BR = ";";

    /**
     * Executes the sql.
     *
     * @param session      Connection session.
     * @param sql          sql to be executed.
     * @param catalog      catalog
     * @param mainTextArea Main TextArea used to display.
     * @param autoCommit   Commit the sql.
     * @param newThread    Execute sql in a new Thread.
     * @param allInOne     Treat it as a whole sql.
     * @param sqlPanel     Is a editor panel.
     * @param action       The number of action.
     */
    public static boolean executeSQL(Session session, String sql,
                                     String catalog,
                                     MainTextArea mainTextArea,
                                     boolean autoCommit,
                                     boolean newThread, boolean allInOne,
                                     boolean sqlPanel, int action) {
        // Wraps the single statement in a one-element array so both overloads share the array
        // path. With allInOne false, execute may still split this one string on semicolons.
        String[] sqls = new String[1];
        sqls[0] = sql;
        return executeSQL(session, sqls, catalog, mainTextArea, autoCommit,
                newThread, allInOne, sqlPanel, action);
    }

    /**
     * Executes the sql.
     *
     * @param session      Connection session.
     * @param sqls         sql to be executed.
     * @param catalog      catalog
     * @param mainTextArea Main TextArea used to display.
     * @param autoCommit   Commit the sql.
     * @param newThread    Execute sql in a new Thread.
     * @param allInOne     Treat it as a whole sql.
     * @param sqlPanel     Is a editor panel.
     * @param action       The number of action.
     */
    public static boolean executeSQL(Session session, String[] sqls,
                                     String catalog,
                                     MainTextArea mainTextArea,
                                     boolean autoCommit,
                                     boolean newThread,
                                     boolean allInOne,
                                     boolean sqlPanel, int action) {
        // On the new-thread path the method returns true as soon as the thread starts, so the
        // result says nothing about whether the statements succeeded. Only the same-thread path
        // returns execute's outcome.
        if (newThread) {
            (new ExecuteThread(
                    new ExecuteObject(session, sqls, catalog, mainTextArea,
                            autoCommit, allInOne, sqlPanel,
                            action))).start();

            return true;
        } else {
            return execute(
                    new ExecuteObject(session, sqls, catalog, mainTextArea,
                            autoCommit, allInOne, sqlPanel,
                            action));
        }
    }

    /**
     * Returns true only when no statement threw and, with a text area, every result set was
     * displayed. It returns false on a null object, a missing session or sub data, no statements,
     * a missing connection or any exception. Once the connection is known, the finally block does
     * all cleanup and reporting, whatever happened inside the try.
     */
    public static boolean execute(ExecuteObject execObject) {
        if (execObject == null) {
            return false;
        }
        // Readable copy of the statements for the success log and the error text. It is built
        // before the null checks and before a single statement is trimmed, so it shows the text as
        // passed in. For two statements it reads sql[0] = , a newline, the first statement, then
        // sql[1] = and the second.
        StringBuffer buffer = new StringBuffer();

        if (execObject.getSqls() == null) {
            buffer.append("NULL");
        } else if (execObject.getSqls().length == 0) {
            buffer.append("sqls length is 0");
        } else if (execObject.getSqls().length != 1) {
            for (int i = 0; i < execObject.getSqls().length; i++) {
                buffer.append("sql[").append(i).append("] = \n")
                        .append(execObject.getSqls()[i]).append("\n");
            }
        } else {
            buffer.append(execObject.getSqls()[0]);
        }

        // Without a session or sub data, no connection or catalog handling is possible, so the
        // call ends here without any message.
        if (execObject.getSession() == null ||
                execObject.getSession().getDbSubData() == null) {
            return false;
        }

        if (execObject.getSqls() == null ||
                execObject.getSqls().length == 0) {
            return false;
        }
        // Editor panels run on the session's separate edit connection. Every other action uses the
        // main connection.
        Connection conn = ((execObject.isSqlPanel()) ?
                execObject.getSession().getEditConnection() :
                execObject.getSession().getConnection());

        // Per-phase timings in milliseconds: 0 is the whole call, 1 auto-commit setup, 2 catalog
        // open, 3 statement execution, 4 result display, 5 closing, 6 commit, 7 refresh and
        // catalog restore, 8 reporting. Each slot first holds a start time and is later replaced
        // by the elapsed time. Only slots 3 and 4 reach the message text.
        long[] times = new long[9];
        times[0] = System.currentTimeMillis();
        times[1] = System.currentTimeMillis();
        // This return happens before the try block, so none of the catalog, commit or reporting
        // steps run. Only a warning naming the first statement is logged.
        if (conn == null) {
            MessageLogger.writeWarn(MSG.TEXT_WARN_KEY.replaceFirst("&1",
                    execObject.getSqls()[0]));

            return false;
        }

        boolean rc = false;
        int index = 0;
        // norm marks runs whose transaction this method manages: non-editor runs whose sub data
        // asks to disable auto-commit for this action. When it is true, auto-commit is off during
        // execution, a commit is considered afterwards, and auto-commit is set back to true in
        // finally.
        boolean norm = (!execObject.isSqlPanel()) &&
                (execObject.getSession()
                        .getDbSubData()
                        .disableAutoCommit(execObject.getAction()));
        boolean hasError = false;
        // Stays true only while no executed statement has produced a kept result set. Together
        // with hasError, it decides whether the log tab is brought to the front.
        boolean noResult = true;

        StringBuffer errorBuffer = new StringBuffer();

        // Chooses the statement list. A single SQL with allInOne runs unchanged as one statement.
        // A single SQL without it is trimmed and split on semicolons. An array of several runs
        // element by element, with no splitting.
        String[] subSQLs = null;
        if (execObject.getSqls().length == 1) {
            if (execObject.isAllInOne()) {
                subSQLs = new String[1];
                subSQLs[0] = execObject.getSqls()[0];
            } else {
                // Writes the trimmed text back into the caller's array element, so the
                // ExecuteObject holds the trimmed SQL afterwards.
                execObject.getSqls()[0] = Tools.trimSQL(
                        execObject.getSqls()[0],
                        Preferences.getEditorOptions()
                                .getLineBreakAsString());
                // Example: select 1;;select 2; splits into select 1, an empty piece and select 2.
                // String.split drops the trailing empty piece, and the loop below skips the blank
                // middle one.
                subSQLs = splitSQL(execObject.getSqls()[0]);
            }
        } else {
            subSQLs = execObject.getSqls();
        }

        // One slot per statement. Slots for skipped blank statements stay null, which is why every
        // later loop checks for null. The array is attached to the ExecuteObject before execution
        // starts.
        ExecuteAction[] actions = new ExecuteAction[subSQLs.length];
        // Can stay true only when there is a text area, because result sets are kept only then. It
        // ends true when every executed statement returned one.
        boolean allSelect = (execObject.getMainTextArea() != null);
        execObject.setActions(actions);

        // Execution.
        try {
            if (norm) {
                conn.setAutoCommit(false);
            }

            times[1] = System.currentTimeMillis() - times[1];
            times[2] = System.currentTimeMillis();
            // Catalog creation skips opening the catalog, but the catalog is still closed in the
            // finally block.
            if (execObject.getAction() != NewLoader.ACTION_CATALOG_CREATE) {
                execObject.getSession().getDbSubData()
                        .openCatalog(conn, execObject.getCatalog(), true);
            }
            if (execObject.getSession()
                    .getDbSubData() instanceof SybaseSubData)
            {
                // Catalog drop and create need the full select-into mode, column add, alter and drop
                // the partial one.
                if (execObject.getAction() == NewLoader.ACTION_CATALOG_DROP ||
                        execObject.getAction() == NewLoader.ACTION_CATALOG_CREATE) {
                    ((SybaseSubData)execObject.getSession()
                            .getDbSubData())
                            .enableSelectInto(conn, execObject.getCatalog(),
                                    true, true);
                } else if (
                        execObject.getAction() == NewLoader.ACTION_COLUMN_ADD
                                ||
                                execObject.getAction() == NewLoader.ACTION_COLUMN_ALTER
                                ||
                                execObject.getAction() == NewLoader.ACTION_COLUMN_DROP) {
                    ((SybaseSubData)execObject.getSession()
                            .getDbSubData())
                            .enableSelectInto(conn, execObject.getCatalog(),
                                    true, false);
                }
            }
            times[2] = System.currentTimeMillis() - times[2];

            times[3] = System.currentTimeMillis();
            String sql = null;
            long start = 0, end = 0;
            // Runs the statements in order. An exception stops the remaining ones and leaves rc
            // false. A stop request is checked before and after each statement and surfaces as an
            // exception, which the Throwable branch below handles.
            for (int j = 0; j < subSQLs.length; j++) {
                if (subSQLs[j] == null || subSQLs[j].trim().length() == 0) {
                    continue;
                }

                if (execObject.isStopped()) {
                    throw new Exception("SQL execution is stopped.");
                }

                start = System.currentTimeMillis();
                // Lowercased copy used only for the check. Statements starting with insert that
                // contain the file marker after position 0 are rewritten by loadBlobClobFile. All
                // others run as written.
                sql = subSQLs[j].trim().toLowerCase();
                if (sql.startsWith("insert") && sql.indexOf(
                        "$dtsql_file_") > 0) {
                    sql = loadBlobClobFile(execObject.getSession(),
                            subSQLs[j]);
                } else {
                    sql = subSQLs[j];
                }

                actions[j] = new ExecuteAction();
                actions[j].setSql(sql);
                // Each statement runs through its own prepared statement, with the ExecuteObject's
                // row limit and fetch size. The statement is stored in the action so finally can
                // close it.
                actions[j].setStatement(
                        conn.prepareStatement(sql));
                actions[j].getStatement()
                        .setMaxRows(execObject.getMaxRow());
                actions[j].getStatement()
                        .setFetchSize(execObject
                                .getFetchSize());
                // When the action reports insert, delete or update (case ignored), the update
                // count is stored as the total. Any other statement goes through execute, and its
                // result set is kept only when a text area exists to show it.
                if ("insert".equalsIgnoreCase(actions[j].getAction()) ||
                        "delete".equalsIgnoreCase(actions[j].getAction()) ||
                        "update".equalsIgnoreCase(actions[j].getAction())) {
                    actions[j].setTotal(actions[j].getStatement()
                            .executeUpdate());
                } else {
                    actions[j].getStatement().execute();
                    if (execObject.getMainTextArea() != null) {
                        actions[j].setResultSet(
                                actions[j].getStatement()
                                        .getResultSet());
                    }
                }
                end = System.currentTimeMillis();

                // Adds to the stored time rather than replacing it, because the display time is
                // later added to the same action.
                actions[j].setTime(
                        actions[j].getTime() + (end - start));

                if (execObject.isStopped()) {
                    throw new Exception("SQL execution is stopped.");
                }
            }
            // Reached only when no statement threw. This allows a commit with the success flag and
            // the tree refresh.
            rc = true;
            times[3] = System.currentTimeMillis() - times[3];

            times[4] = System.currentTimeMillis();
            // Example: with a select and an update and a text area, the update has no result set,
            // so allSelect ends false and noResult ends false. With only updates, noResult stays
            // true.
            for (int j = 0; j < actions.length; j++) {
                if (actions[j] != null) {
                    allSelect &= (actions[j].getResultSet() != null);
                    noResult &= (actions[j].getResultSet() == null);
                }
            }

            if (execObject.isStopped()) {
                throw new Exception("SQL execution is stopped.");
            }
            // Shows each kept result set in order. index counts only the statements that produced
            // one, so for update, select, select the two selects are shown at positions 0 and 1.
            if (execObject.getMainTextArea() != null) {
                for (int j = 0; j < actions.length; j++) {
                    if (actions[j] != null && actions[j].getResultSet() != null &&
                            subSQLs.length > index) {
                        start = System.currentTimeMillis();
                        if (execObject.isStopped()) {
                            throw new Exception(
                                    "SQL execution is stopped.");
                        }
                        execObject.getMainTextArea()
                                .getSqlEditorPanel()
                                .showResults(
                                        execObject.getSession(),
                                        subSQLs[j], execObject.getCatalog(),
                                        null, actions[j], (index++),
                                        false);

                        if (execObject.isStopped()) {
                            throw new Exception(
                                    "SQL execution is stopped.");
                        }

                        end = System.currentTimeMillis();

                        actions[j].setTime(
                                actions[j].getTime() + (end - start));
                    }
                }
            }
            times[4] = System.currentTimeMillis() - times[4];
            times[5] = System.currentTimeMillis();

        } catch (SQLException e) {
            // A database error records the connection name, vendor error code, SQLState, message
            // and statement text. rc stays false. Clearing allSelect makes the commit condition
            // below hold even when the sub data has no select-commit support.
            allSelect = false;
            hasError = true;
            errorBuffer.append("Connection : ")
                    .append(execObject.getSession()
                            .getDbCon().getName()).append(ADefines.LINE_SEPERATOR)
                    .append(ADefines.LINE_SEPERATOR).append(
                    "ErrorCode : ").append(e.getErrorCode())
                    .append(ADefines.LINE_SEPERATOR).append(
                    "SQLState  : ").append(e.getSQLState())
                    .append(ADefines.LINE_SEPERATOR).append(
                    "Message   : ").append(e.getMessage())
                    .append(ADefines.LINE_SEPERATOR)
                    .append(ADefines.LINE_SEPERATOR)
                    .append("SQL = ").append(ADefines.LINE_SEPERATOR)
                    .append(buffer.toString())
                    .append(ADefines.LINE_SEPERATOR).append(" ");
        } catch (Throwable e) {
            // Any other failure, including a stop request or an error from the catalog steps, is
            // recorded with its toString instead of SQL codes, for example java.lang.Exception:
            // SQL execution is stopped.
            allSelect = false;
            hasError = true;
            errorBuffer.append("Connection : ")
                    .append(execObject.getSession()
                            .getDbCon().getName()).append(ADefines.LINE_SEPERATOR)
                    .append(ADefines.LINE_SEPERATOR).append("Error : ")
                    .append(e.toString()).append(ADefines.LINE_SEPERATOR)
                    .append(ADefines.LINE_SEPERATOR)
                    .append("SQL = ").append(ADefines.LINE_SEPERATOR)
                    .append(buffer.toString())
                    .append(ADefines.LINE_SEPERATOR).append(" ");
        } finally {
            // Close
            for (int j = 0; j < actions.length; j++) {
                // Closes every statement and kept result set, including those already shown,
                // before any commit or catalog restore.
                if (actions[j] != null) {
                    Tools.close(actions[j].getStatement(),
                            actions[j].getResultSet());
                }
            }
            times[5] = System.currentTimeMillis() - times[5];

            times[6] = System.currentTimeMillis();
            // With the caller's autoCommit flag, a managed run is committed through Tools.commit
            // with rc as the success flag. A run made only of selects is left alone unless the sub
            // data supports committing after selects. Without the flag, the session is marked as
            // needing a commit.
            if (execObject.isAutoCommit()) {
                if ((conn != null) && norm
                        &&
                        ((execObject.getSession()
                                .getDbSubData()
                                .supportSelectCommit()) ||
                                (!allSelect))) {
                    try {
                        Tools.commit(conn, rc);
                    } catch (SQLException e1) {
                        // A commit failure is recorded only when no earlier error was, so the
                        // first error is the one reported.
                        if (errorBuffer.length() == 0) {
                            errorBuffer.append("Connection : ")
                                    .append(execObject.getSession()
                                            .getDbCon().getName())
                                    .append(ADefines.LINE_SEPERATOR)
                                    .append(ADefines.LINE_SEPERATOR)
                                    .append("ErrorCode : ")
                                    .append(e1.getErrorCode())
                                    .append(ADefines.LINE_SEPERATOR)
                                    .append("SQLState  : ")
                                    .append(e1.getSQLState())
                                    .append(ADefines.LINE_SEPERATOR)
                                    .append("Message   : ")
                                    .append(e1.getMessage())
                                    .append(ADefines.LINE_SEPERATOR)
                                    .append(ADefines.LINE_SEPERATOR)
                                    .append("SQL = ")
                                    .append(ADefines.LINE_SEPERATOR)
                                    .append(buffer.toString())
                                    .append(ADefines.LINE_SEPERATOR)
                                    .append(" ");
                        }
                    }
                }
            } else {
                execObject.getSession().setNeedCommit(true);
                // The status bar of the current text area, if there is one, shows the session's
                // own auto-commit and pending-commit state, not the flag passed to this call.
                if (XCommand.getCurrentTextArea() != null) {
                    XCommand.getCurrentTextArea().getStatusBarPanel()
                            .changeCommitStatus(execObject
                                    .getSession()
                                    .isAutoCommit(), execObject
                                    .getSession()
                                    .isNeedCommit());
                }
            }

            if (norm) {
                try {
                    // Restores auto-commit even after failures. An error here is ignored so the
                    // remaining cleanup still runs.
                    conn.setAutoCommit(true);
                } catch (Exception e1) {
                    ;
                }
            }
            times[6] = System.currentTimeMillis() - times[6];

            times[7] = System.currentTimeMillis();
            // Refresh runs only after every statement succeeded. A truncate refreshes just the
            // result panel. No action, table data save and execute start no tree refresh.
            if (rc) {
                if (execObject
                        .getAction() == NewLoader.ACTION_TRUNCATE) {
                    // A refresh failure is only logged, so the catalog restore and reporting below
                    // still run.
                    try {
                        Manager.getMainFrame()
                                .getDataPanel().getResultPanel().refresh(); // just refresh is ok.
                    } catch (Exception ex) {
                        MessageLogger.logStackTrace(ex);
                    }
                } else if (
                        execObject.getAction() != NewLoader.ACTION_NONE
                                &&
                                execObject.getAction() != NewLoader.ACTION_TABLE_DATA_SAVE
                                &&
                                execObject.getAction() != NewLoader.ACTION_EXECUTE) {
                    (new RefreshThread(
                            execObject.getSession()
                                    .getRootNode(), execObject.getCatalog(),
                            execObject.getAction(),
                            false)).start();
                }
            }

            // Undoes the catalog switch and the select-into mode enabled before execution. The
            // first argument, false, asks for disable. Unlike the enable step, this also runs for
            // catalog creation.
            execObject.getSession().getDbSubData()
                    .openCatalog(conn, execObject.getCatalog(), false);
            if (execObject.getSession()
                    .getDbSubData() instanceof SybaseSubData)
            {
                // Catalog drop disables select-into with the last argument true. Every other
                // action, catalog create included, passes false.
                if (execObject.getAction() == NewLoader.ACTION_CATALOG_DROP) {
                    ((SybaseSubData)execObject.getSession()
                            .getDbSubData())
                            .enableSelectInto(conn, execObject.getCatalog(),
                                    false, true);
                } else {
                    ((SybaseSubData)execObject.getSession()
                            .getDbSubData())
                            .enableSelectInto(conn, execObject.getCatalog(),
                                    false, false);
                }
            }
            times[7] = System.currentTimeMillis() - times[7];

            times[8] = System.currentTimeMillis();
            // The tab pane's loading state is cleared and the loading frame hidden on every
            // outcome once the try block has begun.
            if (execObject.getMainTextArea() != null &&
                    execObject.getMainTextArea()
                            .getSqlEditorPanel() != null &&
                    execObject.getMainTextArea()
                            .getSqlEditorPanel()
                            .getTabPane() != null) {
                execObject.getMainTextArea()
                        .getSqlEditorPanel()
                        .getTabPane().setLoading(false);
            }

            LoadingFrame.getInstance().setVisible(false);
            // Execute writes its outcome to the editor log. Other actions show errors in a
            // dialog, and no action also shows a success notice.
            if (execObject.getAction() == NewLoader.ACTION_EXECUTE) {
                StringBuilder message = new StringBuilder();
                // On success the log gets the success text, each action's message, the statement
                // count and execute plus display time. For example, slot 3 at 120 and slot 4 at 30
                // give execute = 150 ms. The count is the slot count, so skipped blank statements
                // are included.
                if (errorBuffer.length() <= 0) {
                    message.append(MSG.EXQ0010).append(ADefines.LINE_SEPERATOR);
                    for (ExecuteAction act : actions) {
                        if (act != null) {
                            message.append(act.getMessage()).append(ADefines.LINE_SEPERATOR);
                        }
                    }
                    message.append(actions.length)
                            .append(" statements executed : execute = ").append((times[3] + times[4]))
                            .append(" ms").append(ADefines.LINE_SEPERATOR).append(ADefines.LINE_SEPERATOR)
                            .append("SQL = ").append(ADefines.LINE_SEPERATOR).append(buffer);
                } else {
                    message.append(errorBuffer.toString());
                }
                if (execObject.getMainTextArea() != null &&
                        execObject.getMainTextArea()
                                .getSqlEditorPanel() != null &&
                        execObject.getMainTextArea()
                                .getSqlEditorPanel()
                                .getTabPane() != null) {
                    execObject.getMainTextArea()
                            .getSqlEditorPanel()
                            .getTabPane().getLogPanel()
                            .displaySQL(
                                    Tools.getTimestamp(
                                            message.toString()));
                    // The log tab comes forward after an error or when nothing returned rows.
                    // Otherwise the pane's first tab, index 0, is selected.
                    if (hasError || noResult) {
                        execObject.getMainTextArea()
                                .getSqlEditorPanel()
                                .getTabPane().getLogPanel().selectLogPanel();
                    } else {
                        execObject.getMainTextArea()
                                .getSqlEditorPanel()
                                .getTabPane().setSelectedIndex(0);
                    }
                }
            } else if (errorBuffer.length() > 0) {
                // Actions other than execute report errors in a dialog. Apart from that, only the
                // no-action case gets a success notice.
                ShowMessage.showError(errorBuffer.toString());
            } else if (execObject.getAction() == NewLoader.ACTION_NONE) {
                ShowMessage.showInfo(MSG.EXQ0010);
            }
            times[8] = System.currentTimeMillis() - times[8];

            times[0] = System.currentTimeMillis() - times[0];

            // Runs last, after all reporting, on every path that reached the try block.
            RecycleThread.getInstance().recycle();
        }

        return rc;
    }

    /*
     * split sql for execution.
     */
    private static String[] splitSQL(String sql) {
        // Null or blank input yields an empty array. execute then builds no actions, runs nothing
        // and returns true.
        if (sql == null || sql.trim().length() == 0) {
            return new String[0];
        }
        return sql.split(SQL_BR);
    }


    /**
     * Loads the file name and change the sql if needed.
     * <pre>
     * supported format   : $dtsql_file_c$F{ filename }F$
     * c : clob
     * b : blob
     * i : binary
     * </pre>
     *
     * @param session The session.
     * @param sql     sql to be executed.
     * @return Changed sql.
     */
    public static String loadBlobClobFile(Session session, String sql) {
        if (sql == null) {
            return null;
        }
        // Works in two passes. The first cuts each placeholder out of the SQL, keeping the type
        // letter and file name and leaving a ? in its place. The second walks the ? marks in order
        // and writes each file's content there.
        int start = 0, fileStart = 0, end = 0;
        Vector<String> fileNames = new Vector<String>();
        // A match needs the marker after position 0, with }F$ and $F{ after it. Example: insert
        // into t values('$dtsql_file_c$F{a.txt}F$') stores c$F{a.txt, widens the cut over both
        // quotes and becomes insert into t values(?).
        while ((start = sql.indexOf("$dtsql_file_")) > 0 &&
                ((end = sql.indexOf("}F$", start))
                        > start) &&
                (fileStart = sql.indexOf("$F{", start)) > start) {
            // the type character directly precedes "$F{"
            fileNames.add(
                    sql.substring(fileStart - 1, end));

            // Surrounding single quotes are removed with the placeholder, because the literal
            // written later supplies its own quoting.
            if (sql.charAt(start - 1) == '\'') {
                start--;
            }
            // Moving end by one makes the cut below, which ends at end plus the three marker
            // characters, also take the closing quote.
            if (sql.charAt(end + "}F$".length()) ==
                    '\'') {
                end++;
            }

            // String.replace swaps every occurrence of this exact text. The loop then looks for
            // the next marker in the shortened SQL.
            sql = sql.replace(
                    sql.substring(start,
                            (end + "}F$".length())),
                    "?");
        }

        String fileType = null;
        byte[] data = null;
        start = 0;
        end = 0;
        StringBuffer buffer = new StringBuffer();
        for (String fileName : fileNames) {
            // The first character is the type letter. Skipping it and the three characters of $F{
            // leaves the file name, so c$F{a.txt gives c and a.txt.
            fileType = fileName.substring(0, 1);
            fileName = fileName.substring("$F{".length() + 1);

            data = Tools.readFile(fileName);
            // Copies the SQL up to the next ? and then writes this file's value in its place.
            // start moves past that ? so the next file fills the following one.
            end = sql.indexOf("?", start);
            buffer.append(sql.substring(start,
                    end));

            // When readFile returns null, the value becomes the SQL literal null. Clob bytes are
            // decoded with the platform default charset and quoted, with embedded single quotes
            // doubled, so it's becomes 'it''s'. Blob and binary bytes are turned into a literal by
            // the session's sub data.
            if (data == null) {
                buffer.append("null");
            } else if ("c".equals(fileType)) {
                buffer.append("'")
                        .append(new String(data).replace("'", "''"))
                        .append("'");
            } else if ("b".equals(fileType) ||
                    "i".equals(fileType)) {
                buffer.append(session.getDbSubData()
                        .getBlobString(data));
            }
            start = end + 1;
        }
        // Appends whatever follows the last filled ?, such as the closing parenthesis of the
        // values list.
        buffer.append(sql.substring(start));

        return buffer.toString();
    }
}
