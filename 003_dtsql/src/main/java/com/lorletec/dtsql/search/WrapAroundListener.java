/*
 * Copies the checkbox's selected state into the dialog's wrapAround flag on each change, which
 * findNext passes on to decide whether a failed search restarts.
 */
package com.lorletec.dtsql.search;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class WrapAroundListener implements ChangeListener {

    private FindReplaceDialog owner;

    WrapAroundListener(FindReplaceDialog owner) {
        this.owner = owner;
    }

    /**
     * The dialog constructor selects its box after attaching this listener, so this runs once
     * during construction.
     */
    public final void stateChanged(ChangeEvent changeEvent) {
        JCheckBox checkBox = (JCheckBox) changeEvent.getSource();
        owner.wrapAround = checkBox.isSelected();
    }
}
