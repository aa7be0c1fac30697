/*
 * An Observable that hands each published message to every registered observer.
 */
package app.event;

import java.util.Observable;

public class MessageObservable extends Observable {

    public void publish(Object message) {
        // Observable only notifies after setChanged, so every publish reaches the observers.
        setChanged();
        notifyObservers(message);
    }
}
