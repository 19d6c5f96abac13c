package notes.notebook.todolist.notepad.checklist.welcome;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores completed onboarding step names in private SharedPreferences. Each step is logged to
 * Firebase Analytics only the first time it completes.
 */
public class OnboardingProgressTracker {

    private static final String PREFERENCES_FILE = "OnboardingPrefs";
    private static final String ONBOARDING_STEPS_KEY = "OnboardingStepsCompleted";
    private final SharedPreferences sharedPreferences;
    private final FirebaseAnalytics firebaseAnalytics;

    public OnboardingProgressTracker(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    public void completeStep(String stepName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The set returned by getStringSet must not be modified in place, so it is copied before
        // adding to it.
        Set<String> steps = new HashSet<>(sharedPreferences.getStringSet(ONBOARDING_STEPS_KEY, new HashSet<>()));

        if (!steps.contains(stepName)) {
            // Log the analytics event if this is the first time the step is completed.
            onUniqueStepCompleted(stepName);
            steps.add(stepName);
            // apply writes to disk asynchronously, but isStepCompleted sees the new set
            // immediately.
            editor.putStringSet(ONBOARDING_STEPS_KEY, steps).apply();
        }
    }

    public boolean isStepCompleted(String stepName) {
        Set<String> steps = sharedPreferences.getStringSet(ONBOARDING_STEPS_KEY, new HashSet<>());
        return steps.contains(stepName);
    }

    /**
     * The step name is used directly as the Analytics event name.
     */
    private void onUniqueStepCompleted(String stepName) {
        // Log the completion of the step to Firebase Analytics
        // This method should only be called for a step that has not been completed before.
        firebaseAnalytics.logEvent(stepName, null);
    }

    // Method to clear the completed steps from SharedPreferences
    public void resetOnboardingSteps() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // After a reset, each step is logged again on its next completion.
        editor.remove(ONBOARDING_STEPS_KEY).apply();
    }
}
