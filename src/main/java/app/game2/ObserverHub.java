/*
 * Process-wide event relay built around one MessageObservable. Observers join with register and
 * leave with remove or removesAll. update forwards an object to publish. The observable is created
 * on the first register, so removal or update before that does nothing.
 */
package app.game2;

import java.util.Observable;
import java.util.Observer;

import app.event.MessageObservable;

/**
 * 事件分发
 */
public class ObserverHub {

    public static volatile ObserverHub instance;

    public static ObserverHub getInstance() {
        // Double-checked locking on a volatile field ensures only one instance is created, even on
        // concurrent first calls.
        if (instance == null) {
            synchronized (ObserverHub.class) {
                if (instance == null) {
                    instance = new ObserverHub();
                }
            }
        }
        return instance;
    }

    public MessageObservable observable;

    public void register(Observer observer) {
        if (observable == null) {
            observable = new MessageObservable();
        }
        observable.addObserver(observer);
    }

    public void remove(Observer observer) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        Observable current = observable;
        if (current != null) {
            current.deleteObserver(observer);
        }
    }

    public void removesAll() {
        Observable current = observable;
        if (current != null) {
            current.deleteObservers();
        }
    }

    public void update(Object object) {
        MessageObservable current = observable;
        if (current != null) {
            current.publish(object);
        }
    }
}
