/*
 * Builds the main window of a flow visualization tool: a split pane with a control column on the
 * left and a scrollable render panel on the right. Three transfer functions are created once. Each
 * is edited by its own PanelTF, passed to the shared StreamlineRenderer and registered with the
 * render panel. The handlers for the sliders, check boxes and channel list read their widget,
 * convert the value to the renderer's units, pass it to a renderer setter and request a repaint.
 * Opening a .gri file builds a DataSet, sizes the timestep slider and channel list from it and
 * hands it to the renderer. Zooming, panning and saving act on the renderer and the scroll
 * viewport.
 */
package braveza;

import braveza.renderer.StreamlineRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
public class FrameMain extends JFrame {
	/**
	 * Stays null until a file opens; it is reassigned only when the DataSet constructor returns
	 * without throwing.
	 */
	DataSet vol;
	
	/**
	 * The three functions are shared by reference: the renderer and the matching PanelTF hold the
	 * same objects, so edits made in a panel are seen by the renderer without copying.
	 */
	TransferFunction tf=new TransferFunction();
	TransferFunction tfArrows=new TransferFunction();
	TransferFunction tfStreamlines=new TransferFunction();
	StreamlineRenderer streamlineRenderer = new StreamlineRenderer(tf,tfArrows,tfStreamlines);

	JPanel contentPane;
	/**
	 * Render panel built around the shared renderer; it is also the view of scrollPanelView.
	 */
	PanelRender panelStreamLineRender=new PanelRender(streamlineRenderer);			
	JSplitPane splitRaySect = new JSplitPane();
	/**
	 * Each editor gets its function plus a three-colour array, one array per function.
	 */
	PanelTF panelTF = new PanelTF(tf,new Color[]{Color.RED,Color.YELLOW,Color.GREEN});
	PanelTF panelTFArrows = new PanelTF(tfArrows,new Color[]{Color.MAGENTA,Color.BLUE,Color.CYAN});
	PanelTF panelTFStreamlines = new PanelTF(tfStreamlines,new Color[]{Color.BLACK,Color.GRAY,Color.WHITE});

	BorderLayout borderLayout1 = new BorderLayout();
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuItemOpen = new JMenuItem();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	JPanel pnlToolbar = new JPanel();			
	//* Buttons, Labels, Etc. *//						
	JButton btnOpen = new JButton();											
	JSlider sliderThickness = new JSlider();
	
	JSlider sliderDistTest = new JSlider();
	JSlider sliderDistSep = new JSlider();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JCheckBox checkEnableTapering = new JCheckBox();						    // Check Boxes
	JSlider sliderGlyphWidth = new JSlider();										  
	JLabel lblGlyphWidth = new JLabel();											  
	JCheckBox chkEnableGlyphs = new JCheckBox();								  
	JLabel jLabel8 = new JLabel();										 
	JSlider sliderGlyphLength = new JSlider();								   
	JSlider sliderTimestep = new JSlider();
	JComboBox comboChannel = new JComboBox();
	JCheckBox checkDrawStreamLines = new JCheckBox();
	JCheckBox checkDrawArrows = new JCheckBox();
	JSlider sliderDT = new JSlider();
	JPanel panelControl = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel pnllabels = new JPanel();
	JPanel panelSliders = new JPanel();
	JPanel panelAdditional = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	JLabel lblDT = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel10 = new JLabel();
	GridLayout gridLayout1 = new GridLayout();
	GridLayout gridLayout2 = new GridLayout();
	JLabel lblTimeStep = new JLabel();
	/**
	 * The viewport size of this scroll pane becomes the renderer's drawing area whenever the pane
	 * is resized.
	 */
	JScrollPane scrollPanelView = new JScrollPane(panelStreamLineRender);
	JButton btnZoomIn = new JButton();
	JLabel lblZoom = new JLabel();
	JTabbedPane tabbedPane = new JTabbedPane();
	JPanel panelArrows = new JPanel();
	JPanel panelStreamlines = new JPanel();
	JLabel lblLow = new JLabel();
	JLabel lblHigh = new JLabel();
	JLabel blank = new JLabel();
	JLabel lblLow2 = new JLabel();
	JLabel lblHigh2 = new JLabel();
	JLabel blank2 = new JLabel();

	//Construct the frame
		public FrameMain() {
		try {
			
			// Registration happens before jbInit, so the render panel is attached to all three
			// functions before any widget exists.
			tf.registerInterest(panelStreamLineRender);
			tfArrows.registerInterest(panelStreamLineRender);
			tfStreamlines.registerInterest(panelStreamLineRender);
			// Closing the window ends the whole JVM, the same effect as the Exit menu item.
			setDefaultCloseOperation(EXIT_ON_CLOSE);
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception  {
		// The frame starts maximized; the size set next is the one used when it is restored from
		// the maximized state.
		setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
		this.setSize(new Dimension(1000, 700));
		this.setTitle("Flow Visualization");
		
		contentPane = (JPanel) this.getContentPane();
		
		jMenuItemOpen.setText("Open");
		// The menu item and the toolbar button both use the open-button adapter type, so both are
		// handled by that adapter.
		jMenuItemOpen.addActionListener(new FrameMain_btnOpen_actionAdapter(this));
		jMenuFile.setText("File");
		jMenuFileExit.setText("Exit");
		jMenuFileExit.addActionListener(new FrameMain_jMenuFileExit_actionAdapter(this));
		jMenuHelp.setText("Help");
		jMenuHelpAbout.setText("About");
		jMenuHelpAbout.addActionListener(new FrameMain_jMenuHelpAbout_actionAdapter(this));
		jMenuFile.add(jMenuItemOpen);
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(jMenuHelpAbout);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenuHelp);
		this.setJMenuBar(jMenuBar1);
		
		btnOpen.setText("Open");
		btnOpen.addActionListener(new FrameMain_btnOpen_actionAdapter(this));
		pnlToolbar.setBorder(null);
		pnlToolbar.setMinimumSize(new Dimension(100, 50));
		pnlToolbar.setPreferredSize(new Dimension(557, 55));
		jLabel1.setToolTipText("");
		jLabel1.setText("Separation Distance");
		jLabel2.setText("Testing Distance");
		jLabel3.setText("Thickness");
		
		lblLow.setText(" low ");
		lblHigh.setText(" high ");
		blank.setText(" ");
		lblLow2.setText(" low ");
		lblHigh2.setText(" high ");
		blank2.setText(" ");
		lblLow.setHorizontalAlignment(SwingConstants.RIGHT);
		lblLow2.setHorizontalAlignment(SwingConstants.RIGHT);
		// Sliders are wired only through mouse listeners, so the renderer learns a new slider
		// value on mouse release, not while dragging.
		sliderDistSep.addMouseListener(new FrameMain_sliderDistSep_mouseAdapter(this));
		sliderDistTest.addMouseListener(new FrameMain_sliderDistTest_mouseAdapter(this));
		// Separation slider spans 0..100 and starts at 50, which the handler divides by 1000,
		// giving 0.05.
		sliderDistSep.setMaximum(100);
		sliderDistSep.setMinimum(0);
		sliderDistSep.setValue(50);
		// Thickness is a whole number from 1 to 10, passed to the renderer unscaled.
		sliderThickness.setMaximum(10);
		sliderThickness.setMinimum(1);
		sliderThickness.setValue(1);
		sliderThickness.addMouseListener(new FrameMain_sliderThickness_mouseAdapter(this));
		checkEnableTapering.setText("Enable Tapering");
		checkEnableTapering.addActionListener(new FrameMain_checkEnableTapering_actionAdapter(this));
		lblGlyphWidth.setText("Glyph Width");

		chkEnableGlyphs.setText("Glyphs Enabled");
		chkEnableGlyphs.addActionListener(new FrameMain_chkEnableGlyphs_actionAdapter(this));
		sliderGlyphWidth.addMouseListener(new FrameMain_sliderGlyphWidth_mouseAdapter(this));
		jLabel8.setText("Sampling Step size");

		sliderGlyphLength.addMouseListener(new FrameMain_sliderGlyphLength_mouseAdapter(this));
		sliderTimestep.addMouseListener(new FrameMain_sliderTimestep_mouseAdapter(this));
		comboChannel.addActionListener(new FrameMain_comboChannel_actionAdapter(this));
		checkDrawStreamLines.setText("Draw Streamlines");
		checkDrawStreamLines.addActionListener(new FrameMain_checkDrawStreamLines_actionAdapter(this));
		checkDrawArrows.setSelected(false);
		checkDrawArrows.setText("drawArrows");
		checkDrawArrows.addActionListener(new FrameMain_checkDrawArrows_actionAdapter(this));
		sliderDT.addMouseListener(new FrameMain_sliderDT_mouseAdapter(this));
		// The labels, sliders and additional panels each use a one-column grid with 21 rows, so
		// components line up row by row across the three columns.
		panelControl.setLayout(borderLayout7);
		pnllabels.setLayout(gridLayout2);
		panelSliders.setLayout(gridLayout1);
		panelAdditional.setLayout(gridLayout4);
		gridLayout4.setColumns(1);
		gridLayout4.setRows(21);
		// Initial label text equals what sliderDT_mouseReleased would show for a slider at 50; the
		// renderer is only told on the first release.
		lblDT.setText("0.05");
		jLabel6.setText("dt");
		jLabel10.setText("timestep");
		gridLayout1.setColumns(1);
		gridLayout1.setRows(21);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(21);
		lblTimeStep.setText("0");
		// Range 1..99 with the default value 50, so the handler's division by 100 yields
		// 0.01..0.99 and starts at 0.5.
		sliderDistTest.setMaximum(99);
		sliderDistTest.setMinimum(1);
		sliderTimestep.setValue(0);
		sliderGlyphLength.setMaximum(99);
		sliderGlyphLength.setMinimum(1);
		// The dt slider runs 1..99 and is divided by 1000, giving 0.001..0.099.
		sliderDT.setMaximum(99);
		sliderDT.setMinimum(1);
		lblZoom.setText("Zoom:");
		btnZoomIn.setText("+");
		btnZoomIn.addActionListener(new FrameMain_btnZoomIn_actionAdapter(this));
		btnZoomOut.setText("-");
		btnZoomOut.addActionListener(new FrameMain_btnZoomOut_actionAdapter(this));
		chkUniformArrows.setSelected(true);
		chkUniformArrows.setText("uniform");
		chkUniformArrows.addActionListener(new FrameMain_chkUniformArrows_actionAdapter(this));
		sliderArrowsSize.addMouseListener(new FrameMain_sliderArrowsSize_mouseAdapter(this));
		sliderArrowStep.addMouseListener(new FrameMain_sliderArrowStep_mouseAdapter(this));
		// Arrow step slider spans 0..20 starting at 10; the handler adds 3, so a release at the
		// start value sends 13.
		sliderArrowStep.setMaximum(20);
		sliderArrowStep.setValue(10);
		chkDrawValues.setSelected(true);
		chkDrawValues.setText("Draw Channel Values");
		chkDrawValues.addActionListener(new FrameMain_chkDrawValues_actionAdapter(this));
		chkRunge_kutta.setToolTipText("");
		chkRunge_kutta.setSelected(true);
		chkRunge_kutta.setText("Runge kutta");
		chkRunge_kutta.addActionListener(new FrameMain_chkRunge_kutta_actionAdapter(this));
		drawTexture.setText("Texture");
		drawTexture.addActionListener(new FrameMain_drawTexture_actionAdapter(this));
		blur.setText("blur");
		blur.addActionListener(new FrameMain_blur_actionAdapter(this));
		btnSaveImage.setText("Save Image");
		btnSaveImage.addActionListener(new FrameMain_btnSaveImage_actionAdapter(this));
		jLabel11.setText("textureLength");
		jSliderTextureLength.addMouseListener(new FrameMain_jSliderTextureLength_mouseAdapter(this));
		// These texts match the handler results for the default slider value 50: 50/100 = 0.5 and
		// 50/1000 = 0.05.
		lblTestingDist.setText("0.5");
		lblSepDist.setText("0.05");
		jLabel9.setText("Arrow Size");
		jLabel12.setText("Arrow Step");
		lblStepSize.setText("0.05");
		chkContinousTexture.setSelected(true);
		chkContinousTexture.setSelectedIcon(null);
		chkContinousTexture.setText("Continuous Tex.");
		chkContinousTexture.addActionListener(new FrameMain_chkContinousTexture_actionAdapter(this));
		panelTF.setBorder(null);
		panelControl.addMouseListener(new FrameMain_panelControl_mouseAdapter(this));
		panelStreamLineRender.addMouseListener(new FrameMain_panelStreamLineRender_mouseAdapter(this));
		pnlToolbar.add(btnOpen);
		pnlToolbar.add(btnSaveImage);
		pnlToolbar.add(lblZoom);
		pnlToolbar.add(btnZoomIn);
		pnlToolbar.add(btnZoomOut);
		pnlToolbar.add(blur);
		// Control side layout: toolbar on top, labels to the west, sliders in the centre, check
		// boxes and value labels to the east.
		panelControl.add(panelAdditional, BorderLayout.EAST);
		contentPane.setLayout(borderLayout1);
		contentPane.add(splitRaySect, BorderLayout.CENTER);

		panelControl.add(panelSliders, BorderLayout.CENTER);
		panelControl.add(pnllabels, BorderLayout.WEST);
		panelAdditional.add(new JSeparator(JSeparator.HORIZONTAL));
		panelAdditional.add(chkDrawValues);
		panelAdditional.add(lblHigh2);
		panelAdditional.add(new JSeparator(JSeparator.HORIZONTAL));
		panelAdditional.add(checkDrawArrows);
		panelAdditional.add(chkUniformArrows);
		panelAdditional.add(lblHigh);
		panelAdditional.add(new JSeparator(JSeparator.HORIZONTAL));
		panelAdditional.add(checkDrawStreamLines);
		panelAdditional.add(lblSepDist);
		panelAdditional.add(lblTestingDist);
		panelAdditional.add(lblDT);
		panelAdditional.add(lblTimeStep);
		panelAdditional.add(new JSeparator(JSeparator.HORIZONTAL));
		panelAdditional.add(chkEnableGlyphs);
		panelAdditional.add(lblStepSize);
		panelAdditional.add(new JSeparator(JSeparator.HORIZONTAL));
		panelAdditional.add(checkEnableTapering);
		panelAdditional.add(chkContinousTexture);
		panelAdditional.add(drawTexture);
		
		
		panelControl.add(pnlToolbar, BorderLayout.NORTH);
		
		// Added in step with pnllabels and panelAdditional: the nth item here shares a row with
		// the nth item there. For example, row 10 holds "Separation Distance", sliderDistSep and
		// lblSepDist. Inserting or removing one component shifts every row below it in that column
		// only.
		panelSliders.add(new JSeparator(JSeparator.HORIZONTAL));
		panelSliders.add(blank2);
		panelSliders.add(panelTF);
		
		panelSliders.add(new JSeparator(JSeparator.HORIZONTAL));
		panelSliders.add(sliderArrowsSize);
		panelSliders.add(sliderArrowStep);
		panelSliders.add(panelTFArrows);
		
		panelSliders.add(new JSeparator(JSeparator.HORIZONTAL));
		panelSliders.add(blank);
		panelSliders.add(sliderDistSep, null);
		panelSliders.add(sliderDistTest, null);
		panelSliders.add(sliderDT, null);
		panelSliders.add(sliderTimestep, null);
		
		panelSliders.add(new JSeparator(JSeparator.HORIZONTAL));
		panelSliders.add(sliderGlyphWidth, null);
		panelSliders.add(sliderGlyphLength, null);
		panelSliders.add(new JSeparator(JSeparator.HORIZONTAL));
		panelSliders.add(sliderThickness, null);
		panelSliders.add(jSliderTextureLength);
		panelSliders.add(panelTFStreamlines,BorderLayout.CENTER);
		
		pnllabels.add(new JSeparator(JSeparator.HORIZONTAL));
		pnllabels.add(comboChannel);
		pnllabels.add(lblLow2);
		
		pnllabels.add(new JSeparator(JSeparator.HORIZONTAL));
		pnllabels.add(jLabel9);
		pnllabels.add(jLabel12);
		pnllabels.add(lblLow);
		
		pnllabels.add(new JSeparator(JSeparator.HORIZONTAL));
		pnllabels.add(chkRunge_kutta);
		pnllabels.add(jLabel1, null);
		pnllabels.add(jLabel2, null);
		pnllabels.add(jLabel6, null);
		pnllabels.add(jLabel10, null);
		pnllabels.add(new JSeparator(JSeparator.HORIZONTAL));
		pnllabels.add(lblGlyphWidth, null);
		pnllabels.add(jLabel8, null);
		pnllabels.add(new JSeparator(JSeparator.HORIZONTAL));
		pnllabels.add(jLabel3, null);
		pnllabels.add(jLabel11);
		
		
		// Keeps the renderer's drawing area equal to the visible viewport.
		scrollPanelView.addComponentListener(new ComponentListener() {
			public void componentHidden(ComponentEvent e) {}
			public void componentMoved(ComponentEvent e) {}
			public void componentResized(ComponentEvent e) {
				// Uses the viewport's size rather than the scroll pane's, so scroll bars and
				// borders are excluded.
				int w = scrollPanelView.getViewport().getWidth();
				int h = scrollPanelView.getViewport().getHeight();
				streamlineRenderer.setDrawingArea(w,h);
				// The drawing area is set before doZooming runs, so zooming works from the new
				// viewport size.
				panelStreamLineRender.doZooming();
				repaint();
			}
			public void componentShown(ComponentEvent e) {}
		});
		
		// The string constraints place the viewer to the right of the divider and the controls to
		// the left.
		splitRaySect.add(scrollPanelView, JSplitPane.RIGHT);
		scrollPanelView.getViewport().add(panelStreamLineRender);
		splitRaySect.add(panelControl, JSplitPane.LEFT);
		
	}

	void jMenuFileExit_actionPerformed(ActionEvent actionEvent) {
		System.exit(0);
	}
	void jMenuHelpAbout_actionPerformed(ActionEvent actionEvent) {
		// Centres the dialog on the frame. For example, a 1000x700 frame at (100,50) and a 400x300
		// dialog give (100+300, 50+200) = (400,250).
		FrameMain_AboutBox dlg = new FrameMain_AboutBox(this);
		Dimension              dlgSize = dlg.getPreferredSize();
		Dimension              frmSize = getSize();
		Point                   loc = getLocation();
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
			(frmSize.height - dlgSize.height) / 2 + loc.y);
		// Modal, so the next call blocks the event handler until the dialog closes.
		dlg.setModal(true);
		dlg.pack();
		dlg.setVisible(true);
	}
	
	public void openVolumeFile() {
		JFileChooser jfc = new JFileChooser("./");
		// Applies only to what the chooser lists; the returned path is not checked again.
		jfc.setFileFilter(new FileFilter() {
			public boolean accept(File pathname) {
				// Directories always pass so the user can browse; files pass only when the path
				// ends in ".gri", compared case-sensitively.
				if(pathname.isFile() && !pathname.getPath().endsWith(".gri"))
					return false;
				return true;
			}
			public String getDescription() { return ""; }
		});
		
		if(jfc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
			String fileName = jfc.getSelectedFile().getPath();
			try {
				// If the constructor throws, vol and every control keep their previous state and
				// only the error dialog appears.
				vol = new DataSet(fileName);
				sliderTimestep.setMinimum(0);
				// Timesteps are zero-based, so a data set with 10 timesteps gives a slider from 0
				// to 9.
				sliderTimestep.setMaximum(vol.numOfTimesteps-1);
				sliderTimestep.setValue(0);
				// Calls the release handler directly so the label and renderer get timestep 0; the
				// handler never reads its event, so null is acceptable.
				sliderTimestep_mouseReleased(null);
				
				comboChannel.removeAllItems();
				// Item i is labelled "channel i", so the combo's selected index is the channel
				// number passed to setChannel.
				for(int i=0; i<vol.numOfAdditinalFeatures; i++)
					comboChannel.addItem("channel "+i);
				// The data set is handed over after the timestep and channel controls have been
				// reset.
				streamlineRenderer.setDataSet(vol);

			} catch (IOException ex) {
				JOptionPane.showMessageDialog(this,"Unable to open file: "+fileName);
			}

			// Repaints on both success and failure.
			panelStreamLineRender.repaint();
		}
	}
	public void btnOpen_actionPerformed(ActionEvent e) {
		this.openVolumeFile();
		
	}
	public void sliderRayStep_mouseReleased(MouseEvent e) {
	}
	public void sliderDistSep_mouseReleased(MouseEvent e) {
		// Value 50 gives 0.05; 0 would give zero, so it is replaced by 0.0001 to keep the
		// percentage positive.
		float perc = sliderDistSep.getValue()/1000.0f;
		if(perc==0)
			perc = 0.0001f;
		lblSepDist.setText(""+perc);
		streamlineRenderer.setSepDistPerc(perc);
		panelStreamLineRender.repaint();
	}
	public void sliderDistTest_mouseReleased(MouseEvent e) {
		// Slider range 1..99 maps to 0.01..0.99.
		float perc = sliderDistTest.getValue()/100.0f;
		lblTestingDist.setText(""+perc);
		streamlineRenderer.setDistTestPrecentage(perc);
		panelStreamLineRender.repaint();
	}
	public void sliderThickness_mouseReleased(MouseEvent e) {
		// Tapering width goes over as the raw slider value, 1..10.
		streamlineRenderer.setTaperingMaxWidth(sliderThickness.getValue());
		panelStreamLineRender.repaint();
	}
	public void sliderGlyphWidth_mouseReleased(MouseEvent e) {
		// Width slider keeps Swing's default range 0..100, so this sends 0.0..1.0, starting at
		// 0.5.
		float perc = sliderGlyphWidth.getValue()/100.0f;
		streamlineRenderer.setGlyphsWidth(perc);
		panelStreamLineRender.repaint();
	}
	public void sliderGlyphLength_mouseReleased(MouseEvent e) {
		// Length slider spans 1..99 and is divided by 1000, so 50 becomes 0.05, the value shown in
		// lblStepSize.
		float perc = sliderGlyphLength.getValue()/1000.0f;
		lblStepSize.setText(""+perc);
		streamlineRenderer.setGlyphsLength(perc);
		// Repaints the enclosing scroll pane, which repaints its viewport contents.
		scrollPanelView.repaint();
	}
	public void sliderTimestep_mouseReleased(MouseEvent e) {
		// Before a file opens, the slider still has Swing's default range of 0..100.
		int timestep = sliderTimestep.getValue();
		lblTimeStep.setText(""+timestep);
		streamlineRenderer.setTimestep(timestep);
		panelStreamLineRender.repaint();
	}
	public void comboChannel_actionPerformed(ActionEvent e) {
		// The selected index doubles as the channel number, from the naming in openVolumeFile.
		streamlineRenderer.setChannel(comboChannel.getSelectedIndex());
		panelStreamLineRender.repaint();
	}
	public void sliderDT_mouseReleased(MouseEvent e) {
		// Value 50 gives dt = 0.05.
		float dt = sliderDT.getValue()/1000.0f;
		lblDT.setText(""+dt);
		streamlineRenderer.setDT(dt);
		panelStreamLineRender.repaint();
	}
	/**
	 * Cumulative zoom: each step multiplies or divides by 1.5, so two zoom-ins give 2.25 and one
	 * zoom-in then one zoom-out gives 1.
	 */
	public float zoomFactor = 1;
	JButton btnZoomOut = new JButton();
	/**
	 * Set on mouse press and read on release to work out how far the view was dragged.
	 */
	Point pressedPoint;
	public void btnZoomIn_actionPerformed(ActionEvent e) {
		// The renderer gets the new factor before the panel recomputes its size from it.
		zoomFactor*=1.5f;
		streamlineRenderer.setZoomFactor(zoomFactor);
		panelStreamLineRender.doZooming();
		panelStreamLineRender.repaint();
	}

	public void btnZoomOut_actionPerformed(ActionEvent e) {
		zoomFactor/=1.5f;
		streamlineRenderer.setZoomFactor(zoomFactor);
		panelStreamLineRender.doZooming();
		panelStreamLineRender.repaint();
	}
	public void checkDrawArrows_actionPerformed(ActionEvent e) {
		streamlineRenderer.setDrawArrows(checkDrawArrows.isSelected());
		panelStreamLineRender.repaint();
	}
	public void checkDrawStreamLines_actionPerformed(ActionEvent e) {
		streamlineRenderer.setDrawStreamlines(checkDrawStreamLines.isSelected());
		panelStreamLineRender.repaint();
	}
	public void checkEnableTapering_actionPerformed(ActionEvent e) {
		streamlineRenderer.setTapering(checkEnableTapering.isSelected());
		panelStreamLineRender.repaint();
		
	}
	public void chkEnableGlyphs_actionPerformed(ActionEvent e) {
		streamlineRenderer.setGlyphsEnabled(chkEnableGlyphs.isSelected());
		panelStreamLineRender.repaint();
		
	}

	JCheckBox chkUniformArrows = new JCheckBox();
	JSlider sliderArrowsSize = new JSlider();
	JSlider sliderArrowStep = new JSlider();
	JCheckBox chkDrawValues = new JCheckBox();
	JCheckBox chkRunge_kutta = new JCheckBox();
	JCheckBox drawTexture = new JCheckBox();
	JCheckBox blur = new JCheckBox();
	JButton btnSaveImage = new JButton();
	JLabel jLabel11 = new JLabel();
	JSlider jSliderTextureLength = new JSlider();
	JLabel lblTestingDist = new JLabel();
	JLabel lblSepDist = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel12 = new JLabel();
	JLabel lblStepSize = new JLabel();
	JCheckBox chkContinousTexture = new JCheckBox();
	TitledBorder titledBorder1 = new TitledBorder("");
	JPanel panelColors = new JPanel();
	/**
	 * Records the start of a drag and shows the move cursor until release.
	 */
	public void panelStreamLineRender_mousePressed(MouseEvent e) {
		scrollPanelView.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR ));
		pressedPoint = e.getPoint();
	}

	public void panelStreamLineRender_mouseReleased(MouseEvent e) {
		scrollPanelView.setCursor(Cursor.getDefaultCursor());
		// pan the view by the drag distance, kept within the panel bounds
		JViewport VP = scrollPanelView.getViewport();
		Point p = VP.getViewPosition();
		// Moves the view opposite to the mouse motion. For example, view at (100,80), press at
		// (300,200), release at (250,260) gives newX = 100+300-250 = 150 and newY = 80+200-260 =
		// 20.
		int newX = p.x + pressedPoint.x - e.getPoint().x;
		int newY = p.y + pressedPoint.y - e.getPoint().y;
		// Clamps each coordinate between 0 and panel size minus viewport size, so the view never
		// scrolls past either edge.
		newX = Math.min(Math.max(newX, 0), panelStreamLineRender.getWidth()-VP.getWidth());
		newY = Math.min(Math.max(newY, 0), panelStreamLineRender.getHeight()-VP.getHeight());
		p.move(newX, newY);
		VP.setViewPosition(p);
		System.out.println(" "+e.getPoint());
	}
	public void chkUniformArrows_actionPerformed(ActionEvent e) {
		streamlineRenderer.setUniformArrows(chkUniformArrows.isSelected());
		panelStreamLineRender.repaint();

	}
	public void sliderArrowsSize_mouseReleased(MouseEvent e) {
		// Size slider keeps the default 0..100 range, giving a scale of 3..13; 50 gives 8.
		float arrowScale = (sliderArrowsSize.getValue()/10.0f)+3;
		streamlineRenderer.setArrowScale(arrowScale);
		panelStreamLineRender.repaint();
	}
	public void sliderArrowStep_mouseReleased(MouseEvent e) {
		// Step range 0..20 becomes 3..23.
		int arrowStep = sliderArrowStep.getValue()+3;
		streamlineRenderer.setArrowStep(arrowStep);
		panelStreamLineRender.repaint();
	}
	public void chkDrawValues_actionPerformed(ActionEvent e) {
		streamlineRenderer.setDrawChannelValues(chkDrawValues.isSelected());
		panelStreamLineRender.repaint();
	}
	public void chkRunge_kutta_actionPerformed(ActionEvent e) {
		this.streamlineRenderer.setRunge_kutta(chkRunge_kutta.isSelected());
		panelStreamLineRender.repaint();
	}
	public void drawTexture_actionPerformed(ActionEvent e) {
		this.streamlineRenderer.setDrawTexture(drawTexture.isSelected());
		panelStreamLineRender.repaint();

	}
	public void blur_actionPerformed(ActionEvent e) {
		this.streamlineRenderer.setBlur(blur.isSelected());
		panelStreamLineRender.repaint();
	}
	public void btnSaveImage_actionPerformed(ActionEvent e) {
		JFileChooser jfc = new JFileChooser("./");
		if(jfc.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) {
			File file = jfc.getSelectedFile();
			try {
				// Writes the renderer's current image as PNG to the exact chosen path; no
				// extension is added.
				ImageIO.write(streamlineRenderer.img, "PNG", file);
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(this,"Couldn't save file: "+file);
			}
		}
	}
	public void jSliderTextureLength_mouseReleased(MouseEvent e) {
		// Texture length slider uses the default 0..100 range, giving 0.01..1.01; 50 gives 0.51.
		float val = jSliderTextureLength.getValue()/100.0f+0.01f;
		streamlineRenderer.setTextureLength(val);
		panelStreamLineRender.repaint();
	}
	public void chkContinousTexture_actionPerformed(ActionEvent e) {
		streamlineRenderer.setContinuousTexture(chkContinousTexture.isSelected());
		panelStreamLineRender.repaint();
	}
	public void panelControl_mousePressed(MouseEvent e) {
		
	}
}
