/*
 * Action listener that hides its contact dialog without disposing it, so it can be shown again.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener2
  implements ActionListener
{
    private ContactDialog frame;
    
    CloseListener2(ContactDialog frame)
    {
    	this.frame = frame;
    }
	
	public final void actionPerformed(ActionEvent evt)
	{
		frame.setVisible(false);
	}
}
