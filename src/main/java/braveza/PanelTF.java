/*
 * An editor for a 256-entry color transfer function: the user places colored control points along
 * a line, and the colors between neighboring points are linearly interpolated into tf.val. Points
 * and colors live in two parallel lists that share indices and stay sorted by x, with the first
 * and last points pinned to the panel edges. Presses select or insert a point, drags move it,
 * double-clicks recolor it and a right-click popup deletes it. Points are only created on the
 * first resize, which also sets w and h, so updates need that to have run.
 */
package braveza;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PanelTF extends JPanel implements MouseListener, MouseMotionListener, ComponentListener {
    TransferFunction tf; //transfer function edited by this panel
    ArrayList controlPoints = new ArrayList(); //list of control points
    ArrayList controlColors = new ArrayList(); //list of colors for the control points
    /**
     * Width and height minus one, the largest drawable coordinates; also the old size used to
     * rescale points on resize.
     */
    int w,h;
    
    public PanelTF(TransferFunction tf, Color[] initialColors) {
        add(menuDeletePoint);
        menuDeletePoint.add("Delete Point");
        menuDeletePoint.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent e) {
                selectedPointInd = -1; //dismissed: delete nothing
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                // Deletion happens when the menu hides with an interior point selected, not
                // through an action on the item; the end points are never removed.
                if(selectedPointInd>0 && selectedPointInd<controlPoints.size()-1) {
                    controlPoints.remove(selectedPointInd);
                    controlColors.remove(selectedPointInd);
                    repaint();
                    // After removal the selected index names the former right neighbor, so the
                    // merged segment on its left is recomputed.
                    updateTransferFunction();
                }
            }
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }
        });

        this.tf = tf;
        setMinimumSize(new Dimension(300, 50));
        setPreferredSize(new Dimension(300, 50));
        addMouseListener(this);
        addMouseMotionListener(this);
        addComponentListener(this);
        // Only colors are stored here; componentResized builds one point per color.
        for(int i=0; i<initialColors.length; i++)
            controlColors.add(initialColors[i]);
    }
    /**
     * When false, edits still write tf.val but observers are not notified.
     */
    boolean autoApplyTF=true;
    public void paint(Graphics g) {
        super.paint(g);

        g.setColor(Color.WHITE);
        g.fillRect(0,0,w,h);
        if(controlPoints.size()<1) return;
        Point p1 = (Point)controlPoints.get(0);
        // Starting p1 at the first point makes the first line zero length, so each iteration draws
        // the segment from its predecessor.
        for(int i=0; i<controlPoints.size(); i++) {
            Point p2 = (Point)controlPoints.get(i);
            g.setColor(Color.BLACK);
            g.drawLine(p1.x,p1.y,p2.x,p2.y);
            g.drawRect(p2.x-4,p2.y-4,8,8);
            g.setColor((Color)controlColors.get(i));
            g.fillRect(p2.x-3,p2.y-3,7,7);
            p1=p2;
        }
    }

    JPopupMenu menuDeletePoint = new JPopupMenu();
    private int selectedPointInd;
    public void mouseClicked(MouseEvent e) {
        // The presses of a double-click run mousePressed first, so selectedPointInd holds the
        // index set by that press.
        if(e.getClickCount()==2) {
            //select color of a control point
            Color c = JColorChooser.showDialog(this, "select the control point color", Color.GRAY);
            if(c != null) {
                controlColors.set(selectedPointInd,c);
                repaint();
                updateTransferFunction();
            }
        }
        else if(e.getButton()==MouseEvent.BUTTON3) {
            //menu for removing the clicked point
            menuDeletePoint.show(this,e.getX(),e.getY());
        }
    }
    public void mousePressed(MouseEvent e) {
        Point clickedPoint = e.getPoint();
        //is this a control point
        for(int i=0; i<controlPoints.size(); i++) {
            Point p = (Point)controlPoints.get(i);
            double dist2 = p.distanceSq(clickedPoint);
            // A hit is within 4 pixels of the point (squared distance 16), matching the drawn box.
            if(dist2<=16) {
                selectedPointInd = i;
                return;
            }
            //add a new point
            if(i!=0 && p.x>clickedPoint.x) {
                clickedPoint.setLocation(clickedPoint.getX(), getHeight()-20);
                controlPoints.add(i,clickedPoint);
                Color c1 = (Color)controlColors.get(i-1);
                Color c2 = (Color)controlColors.get(i);
                // Channel-wise average of the neighbors, e.g. (0,0,255) and (255,0,0) give
                // (127,0,127); tf.val is rewritten on mouseReleased.
                Color newColor = new Color((c1.getRed()+c2.getRed())/2,(c1.getGreen()+c2.getGreen())/2,(c1.getBlue()+c2.getBlue())/2);
                controlColors.add(i,newColor);
                selectedPointInd = i;
                repaint();
                return;
            }
        }
    }
    public void mouseReleased(MouseEvent e) {
        updateTransferFunction(); //every press ends here, a drag with no click after it
    }

    //recompute the transfer function colors on the segments adjacent to the selected control point
    private void updateTransferFunction() {
        // Covers the segment ending at the selected point and the one starting there: for 5 points
        // and selection 2, ind is 1 and 2; for selection -1 the range is empty.
        for(int ind=Math.max(0,selectedPointInd-1); ind<Math.min(controlPoints.size()-1,selectedPointInd+1); ind++) {
            Point p1 = (Point)controlPoints.get(ind);
            Point p2 = (Point)controlPoints.get(ind+1);
            Color prevColor = (Color)controlColors.get(ind);
            Color color = (Color)controlColors.get(ind+1);
            // Maps pixel x to an index: with w=299, x=0 gives 0, x=149 gives 127 and x=299 gives
            // 255.
            int startInd = p1.x*255/w;
            int endInd = p2.x*255/w;
            for(int i=startInd;i<=endInd; i++) {
                // Two points mapping to the same index give it the right point's color.
                float ratio = endInd==startInd ? 1f : (float)(i-startInd)/(endInd-startInd);
                
                int r = (int)((1.0f-ratio) * prevColor.getRed() + ratio * color.getRed());
                int g = (int)((1.0f-ratio) * prevColor.getGreen() + ratio * color.getGreen());
                int b = (int)((1.0f-ratio) * prevColor.getBlue() + ratio * color.getBlue());
                // Packs 0xRRGGBB; Color(int) makes it fully opaque.
                tf.val[i] = new Color(b | (g << 8) | (r << 16));
            }
        }
        if(autoApplyTF) tf.fireDataChange();
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mouseDragged(MouseEvent e) {
        if (selectedPointInd != -1) {
            int x = e.getX();
            Point p = (Point)controlPoints.get(selectedPointInd);
            // End points stay pinned to 0 and w; interior points stay strictly between neighbors
            // to keep x order.
            if (selectedPointInd==0) x=0;
            else if (selectedPointInd==(controlPoints.size()-1)) x=w;
            else {
                if (x<=((Point)controlPoints.get(selectedPointInd-1)).x) x=((Point)controlPoints.get(selectedPointInd-1)).x+1;
                if (x>=((Point)controlPoints.get(selectedPointInd+1)).x) x=((Point)controlPoints.get(selectedPointInd+1)).x-1;
            }
            // Changes the listed Point in place; the transfer function waits for mouseReleased.
            p.x=x;
            repaint();
        }
    }
    public void mouseMoved(MouseEvent e) {
    }
    public void componentResized(ComponentEvent e) {
        if(controlPoints.size()<2) {
            w=getWidth()-1; h=getHeight()-1;
            // With 3 colors and width 300, x is 0, 149 and 299.
            for(int i=0;i<controlColors.size();i++) controlPoints.add(new Point(i*(getWidth()-1)/(controlColors.size()-1),getHeight()-20));
            // Each odd index updates two segments, so every segment is filled: with 4 points,
            // index 1 covers segments 0 and 1, index 3 covers segment 2.
            for(selectedPointInd=1; selectedPointInd<controlPoints.size(); selectedPointInd+=2) updateTransferFunction();
            selectedPointInd=1;
        } else {
            //adapt the control points according to the new size of the PanelTF
            for(int i=0;i<controlPoints.size();i++) {
                Point p = (Point)controlPoints.get(i);
                // w and h still hold the old size: x=149 with w 299 and new width 600 becomes
                // 149*599/299 = 298.
                p.x = p.x*(getWidth()-1)/w;
                p.y = p.y*(getHeight()-1)/h;
            }
        }
        // Set only after rescaling, which needs the old values.
        w=getWidth()-1; h=getHeight()-1;
        repaint();
    }
    public void componentMoved(ComponentEvent e) {
    }
    public void componentShown(ComponentEvent e) {
    }
    public void componentHidden(ComponentEvent e) {
    }
}
