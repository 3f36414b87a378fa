package com.lorletec.dtsql.search;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener that updates dependent controls when an option checkbox changes.
 */
final class SearchColumnNameListener implements ChangeListener {

    private SearchFrame owner;

    SearchColumnNameListener(SearchFrame owner) {
        this.owner = owner;
    }

    /**
     * A checkbox ChangeListener fires on rollover and press as well as on selection. Every step
     * sets the same values for the same state, so repeated calls change nothing. The offset 4 is
     * not read by updateReplaceButton.
     */
    @Override
    public final void stateChanged(ChangeEvent evt) {
        // The column name box's state is pushed first, so the replace button reflects it even when
        // no target is set.
        owner.updateReplaceButton(4, owner.columnNameBox.isSelected());

        // Without a target the dependent controls keep their current enabled state.
        if (owner.target != null) {
            // The three controls share one rule: enabled only for incremental mode without regex.
            owner.replaceCombo.setEnabled(!owner.target.getOptions().getUseRegex()
                    && owner.target.getOptions().getIncremental());
            owner.replaceButton.setEnabled(!owner.target.getOptions().getUseRegex()
                    && owner.target.getOptions().getIncremental());
            owner.replaceAllButton.setEnabled(!owner.target.getOptions().getUseRegex()
                    && owner.target.getOptions().getIncremental());
        }
    }
}
