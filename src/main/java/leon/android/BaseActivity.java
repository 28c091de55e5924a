package leon.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

import leon.android.util.IObserver;
import leon.android.util.ISubject;

/**
 * Base of the screens that hear Mediator: each observes it from onCreate to onDestroy, and the
 * screen in front is Mediator's current activity. It sets no content view.
 */
public class BaseActivity extends Activity implements IObserver {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		observe(Mediator.getInstance(), null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mediator.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		if (Mediator.getInstance().getCurrentActivity() == this) {
			Mediator.getInstance().setCurrentActivity(null);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unobserve(Mediator.getInstance(), null);
		super.onDestroy();
	}

	@Override
	public void update(HashMap<String, Object> notification) {
	}

	@Override
	public void observe(ISubject subject, String name) {
		subject.attach(this, name);
	}

	@Override
	public void unobserve(ISubject subject, String name) {
		subject.detach(this, name);
	}

	/**
	 * True when the notification has the shape {"name": String, "info": HashMap} that update reads.
	 */
	protected boolean preprocess(HashMap<String, Object> notification) {
		return notification != null && notification.get("name") instanceof String
				&& notification.get("info") instanceof HashMap;
	}
}
