/*
 * Finds substitution markers in a document's SQL statements, either a bare '?' or a name
 * introduced by '&' or ':', and ignores those inside comments. setDocument must come first: it
 * parses the statements into records, merging repeated names, fills one seven-column table row per
 * record and shows the window. buildSql later reads the Included, Quote and Value cells back into
 * the records and splices the values into copies of the statements. The preview, review-tab and
 * run listeners call buildSql and share the package-private fields.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.ui.editor.ExecuteTask;
import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.dialog.SqlEditorPanel;
import com.lorletec.dtsql.util.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

public final class VariableDialog extends JFrame {

  /**
   * Header order fixes the column indexes used elsewhere: buildSql reads 1 Included, 5 Quote and 6
   * Value; the focus listener edits 3 Position and 4 Length and rewrites 2 Name.
   */
  private String[] columnNames = {"Id", "Included", "Name", "Position", "Length", "Quote", "Value"};
  // variables represent the dynamic variable entries in the code
  //   variables are combined with the same name
  Vector variables = new Vector();
  /**
   * The document whose statements were parsed; setDocument replaces it only when the document has
   * text and statements and is runnable.
   */
  ExecuteTask document = null;
  /**
   * Maps a row index to a map of column index to FormField; buildSql reads the user's entries back
   * from it with the same integer keys.
   */
  private HashMap rowData = new HashMap();

  TablePanel table = new TablePanel(rowData, columnNames);
  SqlEditorPanel review = new SqlEditorPanel();

  /**
   * The table cell focused before the last focus loss, or -1 when none has been recorded;
   * setDocument resets both.
   */
  int savedRow = -1;
  int savedColumn = -1;

  JTabbedPane tabs = new JTabbedPane();
  boolean updating = false;

  private static VariableDialog instance = null;

  private VariableDialog() {
    int[] widths = {20, 60, 150, 70, 65, 80, 120};

    this.table.getTable().setColumnWidths(widths);
    this.table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.table.getTable().getSelectionModel().addListSelectionListener(new SelectionListener(this));
    this.table.getTable().addFocusListener(new VariableFocusListener(this));

    setTitle(UiStrings.buttonExecute);
    setIconImage(Resources.appIcon.getImage());

    JPanel questions;
    (questions = new JPanel(null)).setPreferredSize(new Dimension(600, 35));

    JButton preview;

    (preview = new JButton(UiStrings.buttonReview)).setBounds(165, 10, 60, 18);

    preview.addActionListener(new PreviewListener(this));

    JButton run;

    (run = new JButton(UiStrings.buttonExecute)).setBounds(235, 10, 60, 18);

    run.addActionListener(new RunListener(this));

    JButton cancel;

    (cancel = new JButton(UiStrings.buttonClose)).addActionListener(new CloseListener(this));

    cancel.setBounds(305, 10, 60, 18);

    questions.add(preview);
    questions.add(run);
    questions.add(cancel);

    tabs.add("Variables", table);
    tabs.add("Review", review);

    tabs.addChangeListener(new TabChangeListener(this));

    getContentPane().add(tabs, BorderLayout.CENTER);
    getContentPane().add(questions, BorderLayout.SOUTH);
    setPreferredSize(new Dimension(590, 300));
    pack();
    setLocationRelativeTo(AppContext.getWorkspace());
  }

  public static VariableDialog getInstance() {
    if (instance == null) {
      instance = new VariableDialog();
    }
    return instance;
  }

  /**
   * Returns copies of the document's statements with values substituted; statements without
   * markers come back unchanged. If anything throws, the error is logged and the partly built
   * array is returned. That array is null when the failure comes before it is allocated, for
   * example when the document has no statements.
   */
  final String[] buildSql() {
    String[] statements = null;

    try {
      String[] originals = new String[document.getStatements().length];
      statements = new String[document.getStatements().length];

      for (int i = 0; i < document.getStatements().length; i++) {
        statements[i] = document.getStatements()[i];
        originals[i] = document.getStatements()[i];
      }

      // Read the screen table to get user entries
      for (int i = 0; i < this.variables.size(); i++) {
        if (this.variables.get(i) == null) {
          continue;
        }

        // Rows are keyed by Integer index, so row i belongs to variable i; a missing row leaves
        // that variable's settings as they were.
        HashMap entries = (HashMap) this.rowData.get(i);

        if (entries == null) {
          continue;
        }

        ((QueryRecord) this.variables.get(i)).setEnabled("true".equalsIgnoreCase(((FormField) entries.get(1)).getText2()));

        // Disabled variables are skipped, so the quote flag and text keep their previous state.
        if (!((QueryRecord) this.variables.get(i)).getEnabled()) {
          continue;
        }

        ((QueryRecord) this.variables.get(i)).setVisible("true".equalsIgnoreCase(((FormField) entries.get(5)).getText2()));
        ((QueryRecord) this.variables.get(i)).setText(((FormField) entries.get(6)).getText2());

        // Grouped repeats of the same name receive the parent's text, quote flag and enabled
        // state, so every occurrence is replaced alike.
        if (((QueryRecord) this.variables.get(i)).getEntries().size() <= 0) {
          continue;
        }

        for (QueryRecord child : (Vector<QueryRecord>) ((QueryRecord) this.variables.get(i)).getEntries()) {
          child.setText(((QueryRecord) this.variables.get(i)).getText());
          child.setVisible(((QueryRecord) this.variables.get(i)).getVisible());
          child.setEnabled(((QueryRecord) this.variables.get(i)).getEnabled());
        }
      }

      // Read the variables Vector to get user entries for execution
      // find all the locations that needs replacement
      // (statement-Id and order within the statement are stored)
      HashMap statementsWithTokens = new HashMap();

      // Each statement index, kept in the max-rows field, maps to a TreeMap from start offset,
      // kept in the fetch-size field, to record. Parents are always registered; their grouped
      // repeats are registered only when the parent is enabled.
      for (QueryRecord query : (Vector<QueryRecord>) variables) {
        if (statementsWithTokens.get(query.getMaxRows()) == null) {
          statementsWithTokens.put(query.getMaxRows(), new TreeMap());
        }

        ((TreeMap) statementsWithTokens.get(query.getMaxRows())).put(query.getFetchSize(), query);

        if (!query.getEnabled() || query.getEntries().size() <= 0) {
          continue;
        }

        // replace tokens in reverse order so the start locations wouldn't be changed
        for (QueryRecord child : (Vector<QueryRecord>) query.getEntries()) {
          if (statementsWithTokens.get(child.getMaxRows()) == null) {
            statementsWithTokens.put(child.getMaxRows(), new TreeMap());
          }

          // Using the 'TreeMap' and having keySet being returned in sorted order
          // will keep selected tokens to be replaced in reverse order.
          ((TreeMap) statementsWithTokens.get(child.getMaxRows())).put(child.getFetchSize(), child);
        }
      }

      // replace in reverse order so the positions will remain
      for (Integer statementNumber : (Set<Integer>) statementsWithTokens.keySet()) {
        int statementId = statementNumber;
        TreeMap tokensThisStatement = (TreeMap) statementsWithTokens.get(statementId);
        Integer[] starts = new Integer[tokensThisStatement.size()];
        
        tokensThisStatement.keySet().toArray(starts);

        String sql = document.getStatements()[statementId];

        // Walking from the highest offset down means a replacement of a different length never
        // moves offsets still to be replaced; in "a=:x and b=:y" the :y span (11 to 13) is
        // replaced before :x (2 to 4).
        for (int i = starts.length - 1; i >= 0; i--) {
          QueryRecord item;

          // Disabled records and blank values leave the marker text in place.
          if ((item = (QueryRecord) tokensThisStatement.get(starts[i])) != null && item.getEnabled()
              && item.getText() != null && item.getText().trim().length() > 0) {
            // The span from start to end is replaced by the value, wrapped in single quotes when
            // the Quote flag, stored as visible, is set; with value 5 and quotes, "a=:x" becomes
            // "a='5'".
            sql = new StringBuilder(String.valueOf(sql.substring(0, item.getFetchSize()))).append(item.getVisible() ? "'" : "").append(item
                .getText()).
                append(item.getVisible() ? "'" : "").append(sql.substring(item.getQueryTimeout())).toString();
          }
        }

        statements[statementId] = sql;
      }

      return statements;
    }
    catch (Exception e) {
      ErrorLog.log(e);
    }

    return statements;
  }

  /**
   * Ignores documents without text or statements, or that are not runnable, leaving the previous
   * document and rows in place.
   */
  public final void setDocument(ExecuteTask document) {
    if (document.getText() == null || document.getStatements() == null || !document.isRunnable()) {

      return;
    }

    this.document = document;
    this.savedRow = -1;
    this.savedColumn = -1;

    String[] statements = document.getStatements();

    // Parsing must run before the rows are built, since each row is made from one entry of the
    // rebuilt variables vector.
    parseVariables(statements);

    // some similar variables are combined into one item
    this.rowData.clear();

    if (this.table != null && this.table.getTable().getModel() instanceof DataTableModel) {
      ((DataTableModel) this.table.getTable().getModel()).fireTableRowsDeleted(0, this.rowData.size());
    }

    for (QueryRecord record : (Vector<QueryRecord>) this.variables) {
      HashMap itemRow = new HashMap();
      // Each row gets seven fields keyed 0 to 6 in insertion order, matching columnNames; the Id
      // shown is one-based, while row keys start at 0.
      FormField rowId = new FormField(0, new Setting("Id", null, String.valueOf(this.rowData.size() + 1)), false, this.table);

      itemRow.put(itemRow.size(), rowId);

      FormField included = new FormField(1, new Setting("Included", null, "true"), false, this.table);

      itemRow.put(itemRow.size(), included);

      FormField name = new FormField(0, new Setting("Name", null, record.getName()), false, this.table);

      itemRow.put(itemRow.size(), name);

      FormField start = new FormField(3, new Setting("Position", null, String.valueOf(record.getFetchSize())),
          false, this.table);

      itemRow.put(itemRow.size(), start);

      // Length is shown as end minus start, for example 3 for a marker spanning offsets 10 to 13.
      FormField length = new FormField(3, new Setting("Length", null, String.valueOf(record.getQueryTimeout() - record.getFetchSize())),
          false, this.table);

      itemRow.put(itemRow.size(), length);

      FormField quote = new FormField(1, new Setting("Quote", null, "false"), false, this.table);

      itemRow.put(itemRow.size(), quote);

      FormField value = new FormField(3, new Setting("Value", null, null), false, this.table);
      itemRow.put(itemRow.size(), value);

      this.rowData.put(this.rowData.size(), itemRow);
    }

    this.tabs.setSelectedComponent(this.table);
    this.review.setSql("");
    this.setVisible(true);
  }

  /**
   * Returns true as soon as a statement's first found marker lies outside every comment.
   * Statements with no marker, null statements and a null array count as having none.
   */
  public static boolean hasUnboundVariable(String[] statements) {
    if (statements == null) {
      return false;
    }

    int startIndex = 0;

    for (String sql : statements) {
      if (sql == null) {
        continue;
      }

      Vector<QueryRecord> comments = findComments(sql);

      boolean inComment = false;
      int pQuestion = sql.indexOf("?", startIndex);

      if (pQuestion < 0) {
        pQuestion = Integer.MAX_VALUE;
      }

      int pAnd = sql.indexOf("&", startIndex);

      if (pAnd < 0) {
        pAnd = Integer.MAX_VALUE;
      }

      int pColon = sql.indexOf(":", startIndex);

      if (pColon < 0) {
        pColon = Integer.MAX_VALUE;
      }

      if (pQuestion >= Integer.MAX_VALUE && pAnd >= Integer.MAX_VALUE && pColon >= Integer.MAX_VALUE) {
        continue;
      }

      startIndex = minOf3(pQuestion, pAnd, pColon);

      inComment = false;

      for (QueryRecord item : comments) {
        // A marker counts as commented only when it lies strictly between a comment's start and
        // end offsets.
        if (item == null || startIndex <= item.getFetchSize() || startIndex >= item.getQueryTimeout()) {
          continue;
        }

        inComment = true;

        break;
      }

      if (inComment) {
        continue;
      }
      else {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the smallest of the three positions; with q = 10, and = MAX_VALUE and col = 4, q > and
   * fails, q > col holds, and 4 is returned.
   */
  private static int minOf3(int q, int and, int col) {
    if (q > and) {
      if (and > col) {
        return col;
      }

      return and;
    }
    else if (q > col) {
      return col;
    }

    return q;
  }

  /**
   * Scans each statement from its start and takes the nearest '?', '&' or ':' as a marker,
   * recording its start, end and statement index, then resumes after it. Markers inside comments
   * are dropped. In "x = :id + ?" it records ":id" spanning 4 to 7 and "?" spanning 10 to 11.
   */
  private void parseVariables(String[] statements) {
    this.variables.clear();

    // startIndex is reset per statement, so each statement is searched from its beginning.
    int startIndex = 0;
    int processedStatement = 0;

    for (String sql : statements) {
      // The counter is incremented before the null check, so statement indexes stay aligned with
      // the array even when some entries are null.
      processedStatement++;
      startIndex = 0;

      if (sql == null) {
        continue;
      }

      int pQuestion = sql.indexOf("?", startIndex);

      if (pQuestion < 0) {
        pQuestion = Integer.MAX_VALUE;
      }

      int pAnd = sql.indexOf("&", startIndex);

      if (pAnd < 0) {
        pAnd = Integer.MAX_VALUE;
      }

      int pColon = sql.indexOf(":", startIndex);

      if (pColon < 0) {
        pColon = Integer.MAX_VALUE;
      }

      Vector<QueryRecord> comments = findComments(sql);

      while (pQuestion < Integer.MAX_VALUE || pAnd < Integer.MAX_VALUE || pColon < Integer.MAX_VALUE) {
        startIndex = minOf3(pQuestion, pAnd, pColon);

        QueryRecord item = new QueryRecord();
        this.variables.size();

        item.setFetchSize(startIndex);
        // also put the statement's index (so we can find parameters in same statement)
        item.setMaxRows(processedStatement - 1);
        startIndex++;

        // a bare '?' has no name; otherwise the name runs over identifier characters
        if (startIndex != pQuestion + 1) {
          // Stops at the first character that is not an ASCII letter, digit or underscore, so
          // ":id," yields the name ":id" including its marker. When no '?' exists, pQuestion + 1
          // wraps to Integer.MIN_VALUE and never matches.
          for (char character; startIndex < sql.length()
              && ((character = sql.charAt(startIndex)) >= '0' && character <= '9' || character >= 'A' && character <= 'Z'
              || character >= 'a' && character <= 'z' || character == '_'); startIndex++) {
            continue;
          }
        }

        item.setQueryTimeout(startIndex);
        item.setName(sql.substring(item.getFetchSize(), item.getQueryTimeout()));

        boolean inComment = false;

        for (QueryRecord cItem : comments) {
          if (cItem == null || item.getFetchSize() <= cItem.getFetchSize() || item.getFetchSize() >= cItem.getQueryTimeout()) {
            continue;
          }

          inComment = true;

          break;
        }

        if (!inComment) {
          this.variables.add(item);
        }

        pQuestion = sql.indexOf("?", startIndex);
        if (pQuestion < 0) {
          pQuestion = Integer.MAX_VALUE;
        }

        pAnd = sql.indexOf("&", startIndex);
        if (pAnd < 0) {
          pAnd = Integer.MAX_VALUE;
        }

        pColon = sql.indexOf(":", startIndex);
        if (pColon < 0) {
          pColon = Integer.MAX_VALUE;
        }
      }
    }

    // Merges repeats: a named record whose name equals an earlier one, ignoring case, is added to
    // that earlier record's entries instead of the list. Each bare '?' stays separate, so ":ID"
    // after ":id" becomes an entry of the first.
    Vector fixedVariables = new Vector();
    
    for (int i = 0; i < this.variables.size(); i++) {
      if (this.variables.get(i) == null) {
        continue;
      }

      // if it repeats an exists name, then just group the element in the vector
      int found = -1;

      if (!"?".equals(((QueryRecord) this.variables.get(i)).getName())) {
        for (int j = 0; j < i; j++) {
          if (((QueryRecord) this.variables.get(j)).getName() == null || this.variables.get(i) == null || !((QueryRecord) this.variables
              .get(j)).getName()
              .equalsIgnoreCase(((QueryRecord) this.variables.get(i)).getName())) {
            continue;
          }

          found = j;

          break;
        }
      }

      if (found >= 0) {
        ((QueryRecord) this.variables.get(found)).getEntries().add((QueryRecord) this.variables.get(i));
      }
      else {
        this.variables.get(i);
        fixedVariables.size();
        fixedVariables.add(this.variables.get(i));
      }
    }

    this.variables.clear();
    this.variables.addAll(fixedVariables);
  }

  private static Vector findComments(String sql) {
    Vector comments = new Vector();

    if (sql == null) {
      return comments;
    }

    boolean inSingleComment = false;
    boolean inMultiComment = false;
    QueryRecord singleComment = null;
    QueryRecord multiComment = null;

    for (int i = 0; i < sql.length(); i++) {
      // Two consecutive break characters, such as CR LF, are consumed in one step, so the index
      // lands on the second one.
      if (sql.charAt(i) == '\r' || sql.charAt(i) == '\n') {
        if (i < sql.length() - 1 && (sql.charAt(i + 1) == '\r' || sql.charAt(i + 1) == '\n')) {
          i++;
        }

        // Line breaks only end a '--' comment; inside a block comment or outside any comment they
        // are skipped.
        if (inMultiComment || !inSingleComment) {
          continue;
        }

        inSingleComment = false;

        if (singleComment != null) {
          singleComment.setQueryTimeout(i);
          comments.add(singleComment);
          singleComment = null;
        }
      }
      else if (sql.charAt(i) == '-') {
        // The end is preset to the text length, so a comment on the last line with no break after
        // it still reaches the end.
        if (!inMultiComment && !inSingleComment && i < sql.length() - 1 && sql.charAt(i + 1) == '-') {
          i++;
          inSingleComment = true;
          singleComment = new QueryRecord();
          comments.add(singleComment);
          singleComment.setFetchSize(i);
          singleComment.setQueryTimeout(sql.length());
        }
      }
      else if (sql.charAt(i) == '/') {
        if (!inSingleComment && !inMultiComment && i < sql.length() - 1 && sql.charAt(i + 1) == '*') {
          i++;
          inMultiComment = true;
          multiComment = new QueryRecord();
          comments.add(multiComment);
          multiComment.setFetchSize(i);
          multiComment.setQueryTimeout(sql.length());
        }
      }
      else if (sql.charAt(i) == '*') {
        if (!inSingleComment && inMultiComment && i < sql.length() - 1 && sql.charAt(i + 1) == '/') {
          if (inMultiComment) {
            multiComment.setQueryTimeout(i);
          }

          i++;

          if (inMultiComment && multiComment != null) {
            multiComment.setQueryTimeout(i);
            multiComment = null;
          }

          inMultiComment = false;
        }
      }
    }
    return comments;
  }
}
