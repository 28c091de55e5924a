package leon.android.util;

import java.util.HashMap;

/**
 * Receives notifications of the shape {"name": String, "info": HashMap} from the subjects it
 * observes.
 */
public interface IObserver {
    void update(HashMap<String,Object> notification);

    void observe(ISubject subject, String name);

    void unobserve(ISubject subject, String name);
}
