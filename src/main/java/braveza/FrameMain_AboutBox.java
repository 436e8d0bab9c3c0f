/*
 * About dialog owned by the given frame, with a label in the centre and an OK button in a panel
 * below. The dialog listens to the button itself and disposes itself when it is clicked.
 */
package braveza;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class FrameMain_AboutBox extends JDialog implements ActionListener {
	JLabel label1 = new JLabel("Flow Visualization");
	JButton button1 = new JButton("OK");
	JPanel panel1 = new JPanel();

	public FrameMain_AboutBox(Frame parent) {
		super(parent);
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
		}
		catch(Exception e) {
			// Layout errors are only printed, so the dialog is still created.
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception  {
		this.setTitle("About");
		// Pads the label by 20 pixels above and below and 40 at each side.
		label1.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
		button1.addActionListener(this);
		panel1.add(button1);
		getContentPane().add(label1, BorderLayout.CENTER);
		getContentPane().add(panel1, BorderLayout.SOUTH);
		setResizable(false);
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == button1)
			dispose();
	}
}
