/*
 * Builds a window for running one stored procedure or function. `initialize` places a name label,
 * a two-column parameter table filled by `load`, an output text area and Execute/Close buttons at
 * fixed pixel positions. The table lists only IN and INOUT parameters, each with an empty editable
 * value. On Execute, `execute` commits any pending cell edit, copies each table value onto the
 * parameter of the same name, and passes the session, procedure info and text area to the
 * session's `callProcedure`. The `table` field is set only by `load`, so Execute does nothing when
 * the frame was built with null procedure info.
 */
package com.lorletec.dtsql.gui.tools.call;

import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.util.ADefines;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Execute procedure/function frame 
 *
 */
public class ExecuteProcedureFrame extends JFrame{
  private static final long serialVersionUID = -7018931418900665238L;
  /**
   * Column positions used both when building rows in `load` and when reading them back in
   * `execute`.
   */
  private static final int IDX_PARAM_NAME  = 0;
  private static final int IDX_PARAM_VALUE = 1;

  private static String[]  colNames  = {"Param Name", "Value"} ;
  /**
   * Only the value column can be edited; parameter names are fixed.
   */
  private static boolean[] editable  = {false, true};

  private int[] colSize= {200, 200};

  private ProcedureInfo procInfo = null;
  private Session session = null;
  private GenTextArea textArea = new GenTextArea();

  private MyTable table = null;

  public ExecuteProcedureFrame(Session session, ProcedureInfo procInfo){
    this.procInfo = procInfo;
    this.session = session;
    initialize();
  }

  public void initialize(){
    // With null info the frame stays empty and `table` stays null, which makes `execute` return at
    // once.
    if (procInfo == null) return;

    if (procInfo.isProcedure()){
      setTitle(MSG.TITLE_CALL_PROC);
    }else{
      setTitle(MSG.TITLE_EXEC_FUNC); 
    }
    // A null layout means every component must get explicit bounds, hence the running `y` offsets
    // below.
    getContentPane().setLayout(null);
    setIconImage(ADefines.LOGO_ICON.getImage());
    
    int x=15;
    int y=10;
    JLabel procedureLabel;
    if (procInfo.isProcedure()){
      procedureLabel = new JLabel(MSG.LABEL_PROCEDURE +" : ");
    }else{
      procedureLabel = new JLabel(MSG.LABEL_FUNCTION +" : ");
    }
    procedureLabel.setBounds(x, y, 80, 18);
    JLabel procedureValueLabel = new JLabel(procInfo.getNameWithSchema());
    procedureValueLabel.setBounds(x+90, y, 200, 18);

    // The rows step down as label at 10, table at 40, text area at 140 and buttons at 355, ending
    // at y=390, so the preferred height is 425.
    y += 30;
    JScrollPane scrollPane = new JScrollPane();
    load(scrollPane);
    scrollPane.setBounds(x, y, 410, 90);

    y += 100;
    textArea.getTextScrollPanel().setBounds(x, y, 410, 200);

    y+=215;
    JButton execButton = new JButton(MSG.BUTTON_EXECUTE);
    execButton.setBounds(x+110, y, 60, 18);
    execButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        execute();
      }
    });

    JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
    closeButton.setBounds(x+180, y, 60, 18);
    closeButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        close();
      }
    });

    y+=35;
    getContentPane().add(procedureLabel);
    getContentPane().add(procedureValueLabel);
    getContentPane().add(scrollPane);
    getContentPane().add(execButton);
    getContentPane().add(closeButton);
    getContentPane().add(textArea.getTextScrollPanel());

    setPreferredSize(new Dimension(455, y+35));
    pack();
    setLocationRelativeTo(this);
  }

  private void execute(){
    if (table == null) return;
    if (session == null || session.getConnection()==null) return;
    // Ends an in-progress edit so the value being typed reaches the model before it is read below.
    if (table.getCellEditor()!=null){
      (table.getCellEditor()).stopCellEditing();
    }

    // IN and INOUT parameters take table values, and OUT parameters are also considered when the
    // object is a procedure.
    for(int i=0; i<procInfo.getParamsInfo().size(); i++){
      if ("IN".equals(procInfo.getParamsInfo().get(i).getParamType())
        || "INOUT".equals(procInfo.getParamsInfo().get(i).getParamType())
        ||("OUT".equals(procInfo.getParamsInfo().get(i).getParamType())
          && procInfo.isProcedure())){
        // Every row is scanned and matched by name, not by position, so the order a user sorts the
        // rows into does not matter.
        for(int k=0; k<table.getRowCount(); k++){
          if (procInfo.getParamsInfo().get(i)==null) continue;
          if (procInfo.getParamsInfo().get(i).getParamName()==null) continue;
          if (procInfo.getParamsInfo().get(i).getParamName().equals(table.getValueAt(k,IDX_PARAM_NAME))){
            procInfo.getParamsInfo().get(i).setValue(table.getValueAt(k,IDX_PARAM_VALUE));
          }
        }
      }
    }

    // The database-specific call writes its output into the text area.
    session.getDbSubData().callProcedure(session, procInfo, textArea);
  }

  private void close(){
    this.setVisible(false);
    dispose();
  }

  private void load(JScrollPane scrollPane){
    Vector<Object[]> data = new Vector<Object[]>();
    ProcedureParamInfo info = null;
    String[] row = null;
    for(int i=0; i<procInfo.getParamsInfo().size(); i++){
      info = procInfo.getParamsInfo().elementAt(i);
      if ("IN".equals(info.getParamType())
        || "INOUT".equals(info.getParamType())){
        row = new String[colNames.length];
        row[IDX_PARAM_NAME] = info.getParamName();
        row[IDX_PARAM_VALUE] = "";
        data.add(row);
      }
    }

    ResultTableModel tModel = new ResultTableModel(data, colNames, null);
    tModel.setEditable(editable);
    table = new MyTable(tModel);
    table.setAutoCreateRowSorter(true);
    tModel.resizeColumnWidth(table, colSize, colNames, null,false);
    scrollPane.setViewportView(table);
  } 
}
