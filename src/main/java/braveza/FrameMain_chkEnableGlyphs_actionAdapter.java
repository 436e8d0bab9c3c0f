/*
 * Delegates each action event to chkEnableGlyphs_actionPerformed on the FrameMain it keeps from
 * its constructor, adding no logic.
 */
package braveza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkEnableGlyphs_actionAdapter implements ActionListener 
{
	private FrameMain adaptee;
	FrameMain_chkEnableGlyphs_actionAdapter(FrameMain adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) 
	{
		adaptee.chkEnableGlyphs_actionPerformed(e);
	}
}
