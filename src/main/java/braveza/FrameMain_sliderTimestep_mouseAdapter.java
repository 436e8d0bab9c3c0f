/*
 * Passes each mouse release it receives to FrameMain.sliderTimestep_mouseReleased; every other
 * mouse event falls to MouseAdapter's empty defaults.
 */
package braveza;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_sliderTimestep_mouseAdapter extends MouseAdapter {
  private FrameMain adaptee;
  FrameMain_sliderTimestep_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.sliderTimestep_mouseReleased(e);
  }
}
