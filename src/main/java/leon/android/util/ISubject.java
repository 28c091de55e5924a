package leon.android.util;

import java.util.HashMap;

/**
 * Keeps observers under a name; notify reaches those attached under a null name or under the
 * notification's own "name".
 */
public interface ISubject {
    void attach(IObserver observer, String name);

    void detach(IObserver observer, String name);

    void notify(HashMap<String,Object> info);
}
