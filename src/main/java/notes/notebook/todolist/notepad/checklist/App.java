/*
 * Application class that builds the shared Container in onCreate and exposes it, and itself,
 * through static and instance getters. Startup runs in a fixed order: optional call setup behind a
 * stored flag, ad initialization, the container, then the Timber and Reprint initializers. After
 * that it either inserts a sample note on first start or fetches remote config on later starts.
 * SDK setup for notification channels, billing and stats runs last, inside a catch so its failures
 * are logged instead of crashing startup.
 */
package notes.notebook.todolist.notepad.checklist;

import android.app.Application;

import androidx.startup.AppInitializer;

import com.appvestor.android.billing.AppvestorBillingStats;
import com.appvestor.android.stats.AppvestorStats;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.firebase.analytics.FirebaseAnalytics;

import notes.notebook.todolist.notepad.checklist.ads.ConsentHelper;
import notes.notebook.todolist.notepad.checklist.appvestor.MetaLogger;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.CalldoradoHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.NotificationHelper;
import notes.notebook.todolist.notepad.checklist.util.initializer.ReprintInitializer;
import notes.notebook.todolist.notepad.checklist.util.initializer.TimberInitializer;

import timber.log.Timber;

public class App extends Application {
	public static final String TAG = "XNoteApp";

	private static App instance;

	private Container container = null;

	/**
	 * Setting the instance here lets getInstance return non-null even before onCreate runs.
	 */
	public App() {
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		if (MainAppData.getInstance(this).getStartCdoFromAppClass()){
			MainAppData.getInstance(this).setDoNotStartCdoFromAppClass();
			CalldoradoHelper.configCalldorado(this);
		}
		ConsentHelper.initializeMobileAds();

		this.container = new Container(this);
		// This needs the container, so it must come after the assignment above.
		container.backupPreferencesService.setUserInteractionOngoing(false);

		AppInitializer.getInstance(this).initializeComponent(TimberInitializer.class);
		AppInitializer.getInstance(this).initializeComponent(ReprintInitializer.class);

		// The first start gets a sample note and skips the remote config fetch, which only happens
		// on later starts.
		if (MainAppData.getInstance(this).getIsFirstStart()) {
			this.container.mockNotesService.createAndInsertNote();
		} else {
			this.container.firebaseRemoteConfigService.fetchAndActivate(this);
		}

		Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);

		// Any throwable here is logged through Timber, which the initializer above has already set
		// up.
		try {
			NotificationHelper.of(this).setupChannels();
			MetaLogger.INSTANCE.init(this);
			AppvestorBillingStats.INSTANCE.initialise(this);
			// Forwards each stats event to both MetaLogger and Firebase Analytics, and returns
			// null to satisfy the callback's return type.
			AppvestorStats.INSTANCE.listenToFirebaseEvents((eventName, params) -> {
				MetaLogger.INSTANCE.logEvent(eventName, params);
				FirebaseAnalytics.getInstance(this).logEvent(eventName, params);
				return null;
			});
		} catch (Throwable e){
			Timber.e(e);
		}
	}

	public static App getInstance() {
		return instance;
	}

	/**
	 * This is null until onCreate has run.
	 */
	public Container getContainer() {
		return container;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
