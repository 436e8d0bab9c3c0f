package braveza;

/**An interface for transfer function observers. Registered observers are notified
 * when {@link TransferFunction#fireDataChange()} is called.*/
public interface TFObserver {

    /** A method that needs to be implemented in order to receive information
     * about the changes in the transfer function
     * @see TransferFunction*/
    public void tfChanged();
}
