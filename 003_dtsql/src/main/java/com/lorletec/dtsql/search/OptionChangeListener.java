package com.lorletec.dtsql.search;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener that updates dependent controls when an option checkbox changes.
 */
final class OptionChangeListener implements ChangeListener {

    private SearchFrame owner;

    OptionChangeListener(SearchFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        // The fourth option box's state is pushed first, so the apply button reflects it even when
        // no session is open.
        owner.updateApplyButton(4, owner.fourthOptionBox.isSelected());

        // Without a session the dependent controls keep their current enabled state.
        if (owner.session != null) {
            // The three controls share one rule: enabled only for incremental mode without regex.
            owner.paramCombo.setEnabled(!owner.session.getOptions().getUseRegex()
                    && owner.session.getOptions().getIncremental());
            owner.applyButton.setEnabled(!owner.session.getOptions().getUseRegex()
                    && owner.session.getOptions().getIncremental());
            owner.executeButton.setEnabled(!owner.session.getOptions().getUseRegex()
                    && owner.session.getOptions().getIncremental());
        }
    }
}
