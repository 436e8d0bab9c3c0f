package braveza;

import java.awt.Color;
import java.util.ArrayList;

/** A color transfer function defined on 256 values by the colors set in
 *{@link #val}. Registered observers are notified of changes.*/
public class TransferFunction {
    /** Holds the color associated with the different values
     * in [0,255]*/
    public Color[] val = new Color[256];

    ArrayList observers = new ArrayList();

    public void fireDataChange() {
        for(int i=0;i<observers.size();i++)
            ((TFObserver)observers.get(i)).tfChanged();
    }

    public void registerInterest(TFObserver observer) {
        observers.add(observer);
    }
}
