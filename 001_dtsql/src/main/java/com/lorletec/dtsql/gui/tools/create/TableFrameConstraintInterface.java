/*
 * Declares a single no-argument update method for implementers to provide.
 */
package com.lorletec.dtsql.gui.tools.create;

public interface TableFrameConstraintInterface {

    void update();

}
