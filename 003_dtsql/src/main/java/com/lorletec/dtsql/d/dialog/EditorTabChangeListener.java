/*
 * Reacts to tab selection changes in an EditorTabs pane. It first copies the new index into the
 * pane's selectedIndex. In mode 2 it then starts a background load of the selected tab. In mode 0
 * it points the search frame and the workspace title at the selected editor. Any other mode only
 * records the index.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.thread.RunThread;
import com.lorletec.dtsql.ui.editor.EditorPanel;
import com.lorletec.dtsql.search.SearchFrame;

import java.io.File;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EditorTabChangeListener implements ChangeListener {

    private EditorTabs editorTabs;

    EditorTabChangeListener(EditorTabs et) {
        editorTabs = et;
    }

    public final void stateChanged(ChangeEvent changeEvent) {
        JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
        editorTabs.selectedIndex = sourceTabbedPane.getSelectedIndex();
        if(sourceTabbedPane != null) {
            if(editorTabs.mode == 2) {
                // No load starts while execute is loading tabs, without a selection or document,
                // or while a previous load is still busy, so at most one load runs at a time.
                if(editorTabs.suppressChange) {
					return;
				}
                if(sourceTabbedPane.getSelectedIndex() < 0) {
					return;
				}
                if(editorTabs.getDocument() == null) {
					return;
				}
                if(editorTabs.loading) {
					return;
				}
                editorTabs.setBusy(true);
                (new RunThread(editorTabs)).start();
            } else if(editorTabs.mode == 0) {
                // Index 0 is excluded. For a saved file the canonical path is shown, falling back
                // to the absolute path when resolving it throws; an editor without a file clears
                // the title.
                if(editorTabs.selectedIndex > 0 && 
                		editorTabs.getComponentAt(editorTabs.selectedIndex) instanceof EditorPanel) {
                    SearchFrame.getInstance().setTarget(
                    		((EditorPanel) editorTabs.getComponentAt(editorTabs.selectedIndex)).getEditor().getView());
                    File file = ((EditorPanel) editorTabs.getComponentAt(editorTabs.selectedIndex)).getFile();
                    if(file == null) {
                        AppContext.getWorkspace().setTitle(null);
                    } else {
                        try {
                            AppContext.getWorkspace().setTitle(file.getCanonicalPath());
                        } catch (Exception ex) {
                            AppContext.getWorkspace().setTitle(file.getAbsolutePath());
                        }
                    }
                }
            }
        }

    }
}
