package com.lorletec.dtsql.undo;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.ui.editor.EditorPanel;

import java.util.Vector;

/**
 * The <code>CommandDispatcher</code> class is used to manage
 * the undo and redo history of table edits.
 *
 */
public final class CommandDispatcher{

    // Private Data Members:
    private static int      maxHistory      = 20;

    //This is a vector of vectors
    //The order that the actions are stored is the order in which they were added to the undo
    private static Vector   redoStack       = null;
    /**
     * Both stacks hold Vectors of CommandRequest, with the most recent last. undo and redo move
     * one group between them, and recordAction trims the undo stack and clears the redo stack. So
     * together the two never hold more than maxHistory groups.
     */
    private static Vector   undoStack       = null;
    /**
     * False only while undo or redo is applying a group.
     */
    private static boolean  recording       = true;

    static{
        redoStack   = new Vector();
        undoStack   = new Vector();
    }

    //---------------------------------------------------------------------------
    //Public methods
    //---------------------------------------------------------------------------
    /**
     * Given action will be placed on the undo stack
     * @param   r      The action to record
     */
    public static void recordAction(CommandRequest r){
        // Each request is wrapped in a one-element group, so every stack entry has at least one
        // element and list.get(0) is always valid.
        Vector list = new Vector();
        list.add(r);
        CommandRequest first;
        // Nothing is recorded while undo or redo applies a group, so edits they trigger are not
        // pushed again.
        if(recording && list.size() > 0){
            undoStack.add(list);
            // Keeps at most maxHistory groups: the 21st entry drops the oldest from the front.
            if(undoStack.size() > maxHistory){
                undoStack.removeElementAt(0);
            }
            //If any action is recorded, we remove the redo stack
            redoStack.removeAllElements();

            //We need to set the status of the table here
            if((first = (CommandRequest)list.get(0)) != null &&
                                first.getTable() != null){
                // Action 6 follows the redo stack, which was just cleared. Actions 5 and 14 follow
                // the undo stack, which now has an entry. Only the first request's table is
                // updated, and a null table is skipped.
                first.getTable().setActionEnabled(6, false);
                first.getTable().setActionEnabled(5, true);
                first.getTable().setActionEnabled(14, true);
            }
        }
    }

    /**
     * Undo the most recent actions, in reverse order
     */
    public static void undo(){
        // Takes the newest undo group, reverts it and pushes it on the redo stack. On an empty
        // undo stack, first stays null and no action state changes.
        Vector list;
        CommandRequest first = null;
        recording = false; //ensure we don't add when we undo!
        // The finally block restores recording even if applying actions throws, so later edits are
        // still recorded.
        try{
            //If we have stuff to undo!
            if(undoStack.size() > 0){
                //Gets the most recent to undo, and removes them from the stack
                list = (Vector)undoStack.remove(undoStack.size() - 1);
                applyActions(list, true);

                //Since we are undoing the last command, move
                //it to the top of the redo stack
                redoStack.add(list);
                if((first = (CommandRequest)list.get(0)) != null &&
                                    first.getTable() != null){
                    first.getTable().setActionEnabled(6, true);
                }
            }
            //If we have undid all of the history in the action list,
            //we turn undo off
            if(undoStack.size() == 0 && first != null &&
                            first.getTable() != null){
                first.getTable().setActionEnabled(5, false);
                first.getTable().setActionEnabled(14, false);
            }
        }finally{
            recording = true;
        }
    }

    /**
     * Apply the changes that were undid previously
     */
    public static void redo(){
        // Takes the newest redo group, reapplies it and puts it back on the undo stack. An empty
        // redo stack changes nothing.
        Vector list;
        CommandRequest first = null;
        recording = false;
        try{
            if(redoStack.size() > 0){
                //Redo the commands in the correct order
                list = (Vector)redoStack.remove(redoStack.size() - 1);
                applyActions(list, false);

                // Not trimmed here, because the combined bound on both stacks already keeps the
                // undo stack within maxHistory.
                undoStack.add(list);
                if((first = (CommandRequest)list.get(0)) != null &&
                                    first.getTable() != null){
                    first.getTable().setActionEnabled(5, true);
                    first.getTable().setActionEnabled(14, true);
                }
            }
            //Since we just redid a set of tasks
            if(redoStack.size() == 0 && first != null &&
                        first.getTable() != null){
                first.getTable().setActionEnabled(6, false);
            }
        }finally{
           recording = true;
        }
    }

    /**
     *This method will apply the multiple actions provided.
     *This method is required in order to undo or redo actions
     *
     *@param   list        List of actions to undo or redo
     *@param   undo        Set to true to undo the provided
     *                     actions, set to false to redo the actions.
     */
    private static void applyActions(Vector list, boolean undo){

        // Requests run in list order for both undo and redo, and null entries and unknown types
        // are skipped. The selected editor's result panel is repainted afterwards even for an
        // empty list.
        if(list.size() > 0){
            for(int j = 0; j < list.size(); j++){
               // proceed is true for undo and false for redo.
               boolean proceed = undo;
               CommandRequest r = (CommandRequest)list.elementAt(j);
               if(r != null){
                    CommandRequest commandRequest = r;
                    int type = commandRequest.getType();
                    if(type == 1){ //add
                        if(proceed){
                            if(commandRequest.getItems() != null &&
                                                commandRequest.getItems().size() > 0){
                                commandRequest.getTable().getResultGrid().applyRows(
                                                    commandRequest.getItems(), null);
                            }
                        }else{
                            // Redo reinserts only the first index, so an add request is expected
                            // to cover one row.
                            if(commandRequest.getItems() != null &&
                                                commandRequest.getItems().size() > 0){
                                //The command assumes that there will be only one line
                                commandRequest.getTable().getResultGrid().insertRow(
                                    ((Integer)commandRequest.getItems().get(0)).intValue());
                            }
                        }
                    }else if(type == 2){ //change
                        if(proceed){
                            if(commandRequest.getItems() != null &&
                                                commandRequest.getItems().size() > 0 && commandRequest.getColumn() >= 0){
                                // Writes oldValue on undo and newValue on redo at row items[0]. A
                                // negative column, the default -1, skips the change.
                                commandRequest.getTable().getResultGrid().getTable().setValueAt(
                                                    commandRequest.getOldValue(), (Integer)commandRequest.getItems().get(0),
                                                    commandRequest.getColumn());
                            }
                        }else{
                            if(commandRequest.getItems() != null &&
                                                commandRequest.getItems().size() > 0 && commandRequest.getColumn() >= 0){
                                commandRequest.getTable().getResultGrid().getTable().setValueAt(
                                                    commandRequest.getNewValue(), (Integer)commandRequest.getItems().get(0),
                                                    commandRequest.getColumn());
                            }
                        }
                    }else if(type == 3){ //delete
                        if(proceed){
                            if(commandRequest.getItems() != null &&
                                                commandRequest.getItems().size() > 0){
                                commandRequest.getTable().getResultGrid().applyRows(
                                                    commandRequest.getItems(), null);
                            }
                        }else{
                            //Ensure proper ordering so we don't remove the wrong rows
                            if(commandRequest.getItems() != null &&
                                                commandRequest.getItems().size() > 0){
                                // Each index is lowered by its position plus one: items 3, 5, 7
                                // become 2, 3, 4.
                                int[] rowIndexes = new int[commandRequest.getItems().size()];
                                for(int i = 0; i < commandRequest.getItems().size(); i++){
                                    rowIndexes[i] = ((Integer)commandRequest.getItems().get(i)).intValue() - i - 1;
                                }
                                commandRequest.getTable().getResultGrid().removeRows(rowIndexes);
                            }
                        }
                    }else if(type == 4){ // copy
                        Vector items;
                        if(proceed){
                            //In this case, we will remove the rows of the given type (or change their values)
                            if((items = commandRequest.getItems()) != null &&
                                                items.size() > 0){
                                //We remove rows that were added.
                                //We revert rows that this command changed.
                                for(int i = 0; i < items.size(); i++){
                                    // values and indices are keyed by the row Integer from items.
                                    // A null value means the copy added the row, so it is removed.
                                    // Otherwise the saved Object[] is restored with its index from
                                    // indices, which must then hold that key.
                                    if((commandRequest.getValues().get(items.get(i))) == null){
                                        //Remove rows that were added to the table
                                        commandRequest.getTable().getResultGrid().removeRow(((Integer)items.get(i)).intValue());
                                    }else{
                                        //Restore the old values for rows that were changed
                                        commandRequest.getTable().getResultGrid().restoreRow(
                                                            ((Integer)items.get(i)).intValue(),
                                                            (Object[])commandRequest.getValues().get(items.get(i)),
                                                            ((Integer)commandRequest.getIndices().get(items.get(i))).intValue());
                                    }
                                }
                            }
                        }else{
                            // Redo hands all items back to applyRows.
                            commandRequest.getTable().getResultGrid().applyRows(commandRequest.getItems(), null);
                        }
                    }else if(type == 5){ //MOVE
                        if(proceed){
                            // MOVE undoes through applyRows and redoes through moveRows.
                            commandRequest.getTable().getResultGrid().applyRows(commandRequest.getItems(), null);
                        }else{
                            commandRequest.getTable().getResultGrid().moveRows(commandRequest.getItems());
                        }
                    }
                }
            }
        }
        //Repaint the table to ensure the old value is shown
        if( AppContext.getWorkspace().getTabbedPane().getSelectedComponent() != null &&
                                    AppContext.getWorkspace().getTabbedPane().getSelectedComponent() instanceof EditorPanel){
            ((EditorPanel)AppContext.getWorkspace().getTabbedPane().getSelectedComponent()).getResultPanel().repaint();
        }
    }
}
