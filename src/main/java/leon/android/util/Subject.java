/*
 * Holds observers and their names in two parallel lists kept index-aligned, so entry i of names is
 * the name observer i was attached under. One observer may sit under several names, but each
 * observer and name pair is stored once.
 */
package leon.android.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The observer registry behind BTManager, URLLoader and Mediator. Notifications may come from any
 * thread, so the list is copied under the lock and the observers are called outside it.
 */
public class Subject implements ISubject {
    private final ArrayList<IObserver> observers = new ArrayList<IObserver>();
    private final ArrayList<String> names = new ArrayList<String>();

    @Override
    public synchronized void attach(IObserver observer, String name)
    {
        for(int i = 0; i < observers.size(); i ++)
        {
            if(observers.get(i) == observer && equalNames(names.get(i), name))
            {
                // A repeated attach of the same observer and name is ignored, so one detach
                // removes it.
                return;
            }
        }
        observers.add(observer);
        names.add(name);
    }

    @Override
    public synchronized void detach(IObserver observer, String name)
    {
        for(int i = 0; i < observers.size(); i ++)
        {
            if(observers.get(i) == observer && equalNames(names.get(i), name))
            {
                observers.remove(i);
                names.remove(i);
                return;
            }
        }
    }

    @Override
    public void notify(HashMap<String,Object> info)
    {
        ArrayList<IObserver> targets = new ArrayList<IObserver>();
        synchronized(this)
        {
            for(int i = 0; i < observers.size(); i ++)
            {
                // An observer attached under a name hears only notifications whose "name" matches;
                // one attached under null hears them all.
                if(names.get(i) == null || names.get(i).equals(info.get("name")))
                {
                    targets.add(observers.get(i));
                }
            }
        }
        // Because this is a copy, observers attached or detached inside update do not change who
        // hears this notification.
        for(IObserver observer : targets)
        {
            observer.update(info);
        }
    }

    private static boolean equalNames(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
