/*
 * Keeps an undo and redo history for edits to a result table, where each history entry is a group
 * of TOperation records replayed together. Callers record groups through addUndo, which caps the
 * undo stack at MAX_SIZE groups and empties the redo stack. undo and redo move the newest group
 * between the two stacks and replay it through act, which dispatches each operation on its action
 * code to the edit table of that operation's toolbar. Both stacks and the enabled flag are static,
 * so every table shares them, and toolbar buttons are switched through the first operation of the
 * group concerned.
 */
package com.lorletec.dtsql.objs;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.editor.SQLEditorPanel;

import com.lorletec.dtsql.gui.toolbar.ResultToolBarDefines;
import java.util.Vector;

//TABLE ACTIONS
public class TActions {
    
    /**
     * Cap on kept undo groups: with 20 groups held, adding a 21st drops the oldest one at index 0.
     */
    private static int MAX_SIZE = 20;
    /**
     * Both stacks are used last-in-first-out, so the last element is always the newest group.
     */
    private static Vector<Vector<TOperation>> redoQueue = new Vector<Vector<TOperation>>();
    private static Vector<Vector<TOperation>> undoQueue = new Vector<Vector<TOperation>>();
    
    /**
     * Set false while undo or redo replays a group, so any addUndo call made during the replay is
     * dropped instead of being recorded as a new edit and clearing the redo stack. It is restored
     * in finally even if the replay throws.
     */
    private static boolean enabled = true;
    
    public static void addUndo(TOperation op){
        Vector<TOperation> vOp = new Vector<TOperation>();
        vOp.add(op);
        
        addUndo(vOp);
    }

    public static void addUndo(Vector<TOperation> vOp){
        // Null or empty groups are rejected here, so every queued group has an element 0 for the
        // toolbar lookups in undo, redo and reset.
        if(!enabled || vOp==null || vOp.size()<=0) return;
        undoQueue.add(vOp);
        
        if(undoQueue.size() > MAX_SIZE){
            undoQueue.removeElementAt(0);
        }
        
        // A fresh edit invalidates everything that could be redone, which is why the redo button
        // is turned off below.
        redoQueue.removeAllElements();
        
        // Buttons are set through the toolbar of the first operation in the group only.
        TOperation op = vOp.get(0);
        if(op!=null && op.getToolBar()!=null){
            op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_REDO, false);
            op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_UNDO, true);
            op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_SAVE, true);
        }
    }
    
    public static void undo(){
        enabled = false;
        try{
            TOperation op = null;
            if(undoQueue.size()>0){
                // Pops the newest undo group, replays it with undo set to true and pushes it onto
                // the redo stack.
                Vector<TOperation> vOp = undoQueue.remove(undoQueue.size()-1);
                act(vOp, true);
                redoQueue.add(vOp);
                op = vOp.get(0);
                
                if(op!=null && op.getToolBar()!=null){
                    op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_REDO, true);
                }
            }
            
            // Undo and save buttons turn off only when the last step has been undone and a
            // toolbar was found.
            if(undoQueue.size()==0 && op!=null && op.getToolBar()!=null){
                op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_UNDO, false);
                op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_SAVE, false);
            }
        }finally{
            enabled = true;
        }
    }
    
    public static void redo(){
        enabled = false;
        try{
            TOperation op = null;
            if(redoQueue.size()>0){
                // Mirror of undo: pops the newest redo group, reapplies it and pushes it back onto
                // the undo stack.
                Vector<TOperation> vOp = redoQueue.remove(redoQueue.size()-1);
                act(vOp, false);
                undoQueue.add(vOp);
                op = vOp.get(0);
                if(op!=null && op.getToolBar()!=null){
                    op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_UNDO, true);
                    op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_SAVE, true);
                }
            }
        
            // The redo button turns off once the last redoable group has been reapplied.
            if(redoQueue.size()==0 && op!=null && op.getToolBar()!=null){
                op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_REDO, false);
            }
        }finally{
            enabled = true;
        }
    }
    
    /**
     * Before both stacks are emptied, a toolbar is taken from the first redo group, or else from
     * the first undo group, so its buttons can still be switched off afterwards. With both stacks
     * already empty, no button is touched.
     */
    public static void reset(){
        TOperation op = null;
        if(redoQueue.size()>0 && redoQueue.get(0)!=null && redoQueue.get(0).size()>0){
            op = redoQueue.get(0).get(0);
        }
        
        if(op==null && undoQueue.size()>0 && undoQueue.get(0)!=null && undoQueue.get(0).size()>0){
            op = undoQueue.get(0).get(0);
        }
        
        redoQueue.removeAllElements();
        undoQueue.removeAllElements();
        
        if(op!=null && op.getToolBar()!=null){
            op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_REDO, false);
            op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_UNDO, false);
            op.getToolBar().setButtonEnabled(ResultToolBarDefines.INDEX_SAVE, false);
        }
    }
    
    /**
     * Applies the operations in list order, then repaints the result panel of the selected main
     * tab if that tab is an SQLEditorPanel.
     */
    private static void act(Vector<TOperation> vOp, boolean undo){
        if(vOp.size()>0){
            for(int i=0; i<vOp.size(); i++){
                act(vOp.elementAt(i), undo);
            }
        }
        
        //re-paint table from beginning
        if( Manager.getMainFrame().getMainTabPane().getSelectedComponent() != null &&
            Manager.getMainFrame().getMainTabPane().getSelectedComponent() instanceof SQLEditorPanel){
            ((SQLEditorPanel)Manager.getMainFrame().getMainTabPane().getSelectedComponent()).getResultPanel().repaint();
        }
    }
    
    /**
     * Dispatches on the action code; a null operation or an unknown code does nothing. ADD, CHANGE
     * and DUPLICATE first check that row indices exist, while DELETE redo and UNDELETE pass the
     * indices straight to the edit table.
     */
    private static void act(TOperation op, boolean undo){
        if(op==null) return;
        int action = op.getAction();
        if(action==TOperation.ADD){
            if(undo){
                if(op.getRowIndices()!=null && op.getRowIndices().size()>0){
                    // Undoing an add deletes every recorded row, but redoing it re-adds only the
                    // first recorded index.
                    op.getToolBar().getEditTable().delRows(op.getRowIndices(), null);
                }
            }else{
                if(op.getRowIndices()!=null && op.getRowIndices().size()>0){
                    op.getToolBar().getEditTable().addRow(op.getRowIndices().get(0));
                }
            }
        }else if(action==TOperation.CHANGE){
            if(undo){
                // CHANGE touches one cell, the first row index at colIndex, and is skipped while
                // colIndex is negative, as with the default -1.
                if( op.getRowIndices()!=null && op.getRowIndices().size()>0 &&
                    op.getColIndex()>=0){
                    op.getToolBar().getEditTable().getTableModel().setValueAt(op.getOldValue(), op.getRowIndices().get(0), op.getColIndex());
                }
            }else{
                if( op.getRowIndices()!=null && op.getRowIndices().size()>0 &&
                    op.getColIndex()>=0){
                    op.getToolBar().getEditTable().getTableModel().setValueAt(op.getNewValue(), op.getRowIndices().get(0), op.getColIndex());
                }
            }
        }else if(action==TOperation.DUPLICATE){
            if(undo){
                if(op.getRowIndices()!=null && op.getRowIndices().size()>0){
                    op.getToolBar().getEditTable().delRows(op.getRowIndices(), null);
                }
            }else{
                if(op.getRowIndices()!=null && op.getRowIndices().size()>0){
                    int[] rowIndices = new int[op.getRowIndices().size()];
                    for(int i=0; i<op.getRowIndices().size(); i++){
                        // Each stored index is lowered by one plus its position: stored rows {5,
                        // 7} become {4, 5} before dupRows is called.
                        rowIndices[i] = op.getRowIndices().get(i)-i-1;
                    }
                    op.getToolBar().getEditTable().dupRows(rowIndices);
                }
            }
        }else if(action==TOperation.DELETE){
            if(undo){
                Vector<Integer> vIndices = op.getRowIndices();
                if(vIndices!=null && vIndices.size()>0){
                    for(int i=0; i<vIndices.size(); i++){
                        // With no saved data for the index the row is restored in place; otherwise
                        // it is re-inserted at that index with its saved values and status. A
                        // status entry must therefore exist for every index that has a data entry.
                        if(op.getData().get(vIndices.get(i))==null){
                            //This one is historical row marked for deletion
                            op.getToolBar().getEditTable().undelRow(vIndices.get(i));
                        }else{
                            op.getToolBar().getEditTable().addRow(vIndices.get(i), op.getData().get(vIndices.get(i)), op.getStatus().get(vIndices.get(i)).intValue());
                        }
                    }
                }
            }else{
                op.getToolBar().getEditTable().delRows(op.getRowIndices(), null);
            }
        }else if(action==TOperation.UNDELETE){
            if(undo){
                op.getToolBar().getEditTable().delRows(op.getRowIndices(), null);
            }else{
                op.getToolBar().getEditTable().undelRows(op.getRowIndices());
            }
        }
    }
}
